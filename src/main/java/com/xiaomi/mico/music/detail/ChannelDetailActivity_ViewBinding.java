/*
 * Wires the views of a ChannelDetailActivity layout into the activity's fields when constructed
 * with the activity and its root view, and clears those same fields on unbind so the activity no
 * longer holds them.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.music.player.PlayerControler;

public class ChannelDetailActivity_ViewBinding implements Unbinder {
  private ChannelDetailActivity target;

  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target, View source) {
    this.target = target;

    // The tab layout is looked up as optional, so tabView stays null when the layout has no
    // tabLayout; every other lookup here is required and fails if its view is absent.
    target.tabView = Utils.findOptionalViewAsType(source, R.id.tabLayout, "field 'tabView'", DetailListTab.class);
    target.detailHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'detailHeader'", DetailHeader.class);
    target.detailTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'detailTitleBar'", DetailTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Kept as a plain View with no type cast.
    target.barContainer = Utils.findRequiredView(source, R.id.bar_container, "field 'barContainer'");
    target.mPlayerControler = Utils.findRequiredViewAsType(source, R.id.player_control_widget, "field 'mPlayerControler'", PlayerControler.class);
  }

  @Override
  public void unbind() {
    ChannelDetailActivity target = this.target;
    // A second unbind call fails here, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so any later unbind hits the check above.
    this.target = null;

    target.tabView = null;
    target.detailHeader = null;
    target.detailTitleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.barContainer = null;
    target.mPlayerControler = null;
  }
}
