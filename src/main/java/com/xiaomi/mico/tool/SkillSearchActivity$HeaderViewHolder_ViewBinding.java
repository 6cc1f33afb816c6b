/*
 * Wires the history header's clear view to HeaderViewHolder.onClick through ButterKnife's
 * debouncing click listener, and undoes that wiring on unbind.
 */
package com.xiaomi.mico.tool;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class SkillSearchActivity$HeaderViewHolder_ViewBinding implements Unbinder {
    private SkillSearchActivity.HeaderViewHolder target;
    /**
     * Kept so unbind can detach the listener, which captures the holder and would otherwise keep
     * it reachable from the view.
     */
    private View clickView;

    public SkillSearchActivity$HeaderViewHolder_ViewBinding(final SkillSearchActivity.HeaderViewHolder target, View source) {
        this.target = target;
        this.clickView = Utils.findRequiredView(source, 2131364729, "method 'onClick'");
        this.clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks bindings that were already cleared, so a second unbind throws.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
