/*
 * Binds the RecyclerView and SmartRefreshLayout fields of RecentPlayXimalayaFragment from an
 * inflated view, and clears them again on unbind.
 */
package com.xiaomi.mico.music.recentplay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;

public class RecentPlayXimalayaFragment_ViewBinding implements Unbinder {

    private RecentPlayXimalayaFragment target;

    /**
     * Each lookup fails if the id is missing from source or has another view type; the quoted text
     * names the field in that error.
     */
    public RecentPlayXimalayaFragment_ViewBinding(RecentPlayXimalayaFragment target,
            View source) {
        this.target = target;
        target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record,
                "field 'rlRecord'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout,
                "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RecentPlayXimalayaFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rlRecord = null;
            // Nulling the fields stops the fragment from holding views after its view is
            // destroyed.
            target.refreshLayout = null;
        }
    }
}
