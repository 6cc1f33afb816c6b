/*
 * Binds the three required views of ListDetailActivity into its fields and clears them again on
 * unbind.
 */
package com.xiaomi.mico.music.jalberen;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.player.PlayerControler;

public class ListDetailActivity_ViewBinding implements Unbinder {
  private ListDetailActivity target;

  public ListDetailActivity_ViewBinding(ListDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so a layout
    // without any of these ids fails at bind time.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_list_detail_activity, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_detail_activity, "field 'mRecyclerView'", RecyclerView.class);
    target.mPlayerControler = Utils.findRequiredViewAsType(source, R.id.pl_list_detail_activity, "field 'mPlayerControler'", PlayerControler.class);
  }

  @Override
  public void unbind() {
    ListDetailActivity target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mPlayerControler = null;
  }
}
