/*
 * Wires the artist page's three views into its fields from an inflated layout, and clears them
 * again on unbind.
 */
package com.xiaomi.mico.music.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ArtistDetailActivity_ViewBinding implements Unbinder {
    private ArtistDetailActivity target;

    public ArtistDetailActivity_ViewBinding(ArtistDetailActivity target, View source) {
        this.target = target;

        // These are required lookups: a missing view or a wrong type throws while binding, so the
        // activity can use these fields without null checks.
        target.mDetailHeader = Utils.findRequiredViewAsType(source, R.id.detail_header, "field 'mDetailHeader'", DetailHeader.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.detail_title_bar, "field 'mTitleBar'", DetailTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.detail_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ArtistDetailActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailHeader = null;
        target.mTitleBar = null;
        target.mRecyclerView = null;
    }
}
