/*
 * Binds rlRecord and refreshLayout of a FavXimalayaFragment to views found by id in the inflated
 * layout, failing at once if either is missing or has the wrong type, and clears both fields again
 * on unbind.
 */
package com.xiaomi.mico.music.favourite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;

public class FavXimalayaFragment_ViewBinding implements Unbinder {
    private FavXimalayaFragment target;

    public FavXimalayaFragment_ViewBinding(FavXimalayaFragment target, View source) {
        this.target = target;

        target.rlRecord = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RecyclerView.class);
        target.refreshLayout = (SmartRefreshLayout) Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FavXimalayaFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRecord = null;
        target.refreshLayout = null;
    }
}
