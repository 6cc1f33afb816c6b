/*
 * Binds the family dialog's RecyclerView field and routes confirm-button clicks through
 * ButterKnife's debouncing listener to onClick. unbind undoes both.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SpeechFamilySelectedDialog_ViewBinding implements Unbinder {
    private SpeechFamilySelectedDialog target;
    private View clickView;

    public SpeechFamilySelectedDialog_ViewBinding(final SpeechFamilySelectedDialog target, View source) {
        this.target = target;
        target.revFamilyList = Utils.findRequiredViewAsType(source, R.id.rev_family_list, "field 'revFamilyList'", RecyclerView.class);
        // The click view is kept so unbind can detach its listener later.
        clickView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here, because target was already nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.revFamilyList = null;
        clickView.setOnClickListener(null);
        clickView = null;
        target = null;
    }
}
