/*
 * Wires the base detail screen's views into its fields from the layout that the subclass picked in
 * getLayoutId, and clears them on unbind.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.music.player.PlayerControler;

public class BaseDetailActivity_ViewBinding implements Unbinder {
  private BaseDetailActivity target;

  /**
   * The title bar, list and player controller are required, so a layout missing any of them throws
   * while binding. The header, tab view and empty-state views are optional and stay null when the
   * layout does not have them. Code using them must allow for null.
   */
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.detail_title_bar, "field 'titleBar'", DetailTitleBar.class);
    target.detailHeader = Utils.findOptionalViewAsType(source, R.id.detail_header, "field 'detailHeader'", DetailHeader.class);
    target.tabView = Utils.findOptionalViewAsType(source, R.id.tab_view, "field 'tabView'", DetailListTab.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findOptionalViewAsType(source, R.id.empty_detail_view, "field 'empty'", ImageView.class);
    target.emptyText = Utils.findOptionalViewAsType(source, R.id.empty_detail_text, "field 'emptyText'", TextView.class);
    target.mPlayerControler = Utils.findRequiredViewAsType(source, R.id.player_bottom_controller, "field 'mPlayerControler'", PlayerControler.class);
  }

  @Override
  public void unbind() {
    BaseDetailActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.detailHeader = null;
    target.tabView = null;
    target.recyclerView = null;
    target.empty = null;
    target.emptyText = null;
    target.mPlayerControler = null;
  }
}
