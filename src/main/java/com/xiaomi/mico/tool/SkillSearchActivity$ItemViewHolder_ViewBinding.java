/*
 * Binds a history row: its label TextView goes into ItemViewHolder.text, and clicks on a separate
 * view go to ItemViewHolder.onClick, which removes the entry whose text the label shows. Unbind
 * detaches that listener, clears both references and throws if the bindings were already cleared.
 */
package com.xiaomi.mico.tool;

import butterknife.internal.DebouncingOnClickListener;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class SkillSearchActivity$ItemViewHolder_ViewBinding implements Unbinder {
    private SkillSearchActivity.ItemViewHolder target;
    private View clickView;

    public SkillSearchActivity$ItemViewHolder_ViewBinding(final SkillSearchActivity.ItemViewHolder target, View source) {
        this.target = target;
        // The label must be bound before any click can arrive, because onClick reads its text to
        // choose the entry to remove.
        target.text = Utils.findRequiredViewAsType(source, 2131364733, "field 'text'", TextView.class);
        this.clickView = Utils.findRequiredView(source, 2131364732, "method 'onClick'");
        this.clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        SkillSearchActivity.ItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.text = null;
        this.clickView.setOnClickListener(null);
        this.clickView = null;
    }
}
