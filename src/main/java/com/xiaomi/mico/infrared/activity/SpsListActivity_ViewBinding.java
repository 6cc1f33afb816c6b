/*
 * Attaches SpsListActivity's search bar and list fields to views found by id under the given root,
 * and clears them on unbind.
 */
package com.xiaomi.mico.infrared.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SpsListActivity_ViewBinding implements Unbinder {
    private SpsListActivity target;

    public SpsListActivity_ViewBinding(SpsListActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, naming the field in the message.
        target.mSearchBar = Utils.findRequiredView(source, R.id.search_bar, "field 'mSearchBar'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.sps_grid_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SpsListActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchBar = null;
        target.mRecyclerView = null;

    }
}
