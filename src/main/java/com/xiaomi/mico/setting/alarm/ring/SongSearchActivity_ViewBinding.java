/*
 * Connects SongSearchActivity's search bar, search container, tag view and result list to views
 * found under a given root, and detaches them again; unbind may run only once per binding.
 */
package com.xiaomi.mico.setting.alarm.ring;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SearchBarV2;
import com.xiaomi.mico.common.widget.SearchTagsView;
import com.xiaomi.mico.music.search.SearchContainer;

public class SongSearchActivity_ViewBinding implements Unbinder {
  private SongSearchActivity target;

  public SongSearchActivity_ViewBinding(SongSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the id is absent or the view has
    // another type.
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBarV2.class);
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mSearchContainer'", SearchContainer.class);
    target.searchTagsView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'searchTagsView'", SearchTagsView.class);
    target.resultRecyclerView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'resultRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SongSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    this.target = null;

    target.mSearchBar = null;
    target.mSearchContainer = null;
    target.searchTagsView = null;
    target.resultRecyclerView = null;
  }
}
