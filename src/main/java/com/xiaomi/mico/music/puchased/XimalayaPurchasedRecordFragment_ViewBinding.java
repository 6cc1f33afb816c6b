/*
 * Finds the record fragment's list and refresh layout by id in the inflated view and assigns them
 * to its fields; unbind clears them again.
 */
package com.xiaomi.mico.music.puchased;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class XimalayaPurchasedRecordFragment_ViewBinding implements Unbinder {
    private XimalayaPurchasedRecordFragment target;

    public XimalayaPurchasedRecordFragment_ViewBinding(XimalayaPurchasedRecordFragment target, View source) {
        this.target = target;
        target.rlRecord = Utils.findRequiredViewAsType(source, 2131364638, "field 'rlRecord'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, 2131364601, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        XimalayaPurchasedRecordFragment target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind hit the check above.
        this.target = null;
        target.rlRecord = null;
        target.refreshLayout = null;
    }
}
