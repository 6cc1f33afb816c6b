/*
 * Binds the name TextView of a WideTagAdapter row holder from its item view and nulls it on
 * unbind; unbinding twice throws IllegalStateException, since the first call clears the target.
 */
package com.xiaomi.mico.module.feedback.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class WideTagAdapter$BaseItemViewHolder_ViewBinding implements Unbinder {
    private WideTagAdapter.BaseItemViewHolder target;

    public WideTagAdapter$BaseItemViewHolder_ViewBinding(WideTagAdapter.BaseItemViewHolder target, View source) {
        this.target = target;

        target.tvTabName = Utils.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvTabName'", TextView.class);
    }

    @Override
    public void unbind() {
        WideTagAdapter.BaseItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabName = null;
    }
}
