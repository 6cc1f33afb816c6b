/*
 * Binds the views of a collection detail screen into its activity's fields and clears them again
 * on unbind. The constructor looks up each view by id in the inflated root view. unbind may run
 * only once after that.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.music.player.PlayerControler;

public class MusicsCollectionDetailActivity_ViewBinding implements Unbinder {
    private MusicsCollectionDetailActivity target;

    public MusicsCollectionDetailActivity_ViewBinding(MusicsCollectionDetailActivity target, View source) {
        this.target = target;

        // tabView is the only optional lookup, so it stays null when the layout has no such id.
        // Every other lookup throws if its view is missing or has the wrong type.
        target.tabView = Utils.findOptionalViewAsType(source, R.id.tab_view, "field 'tabView'", DetailListTab.class);
        target.detailHeader = Utils.findRequiredViewAsType(source, R.id.detail_header, "field 'detailHeader'", DetailHeader.class);
        target.detailTitleBar = Utils.findRequiredViewAsType(source, R.id.detail_title_bar, "field 'detailTitleBar'", DetailTitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.m_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.barContainer = Utils.findRequiredView(source, R.id.bar_container, "field 'barContainer'");
        target.mPlayerControler = Utils.findRequiredViewAsType(source, R.id.m_player_control_view, "field 'mPlayerControler'", PlayerControler.class);
    }

    @Override
    public void unbind() {
        MusicsCollectionDetailActivity target = this.target;
        // A second unbind call fails here, because the first call nulls target before it clears
        // the view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
