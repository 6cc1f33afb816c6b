/*
 * Attaches a debouncing click listener to one required view of the permission dialog, forwards its
 * clicks to onClick, and detaches it again on unbind.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class SpeechMessagePermissionDialog_ViewBinding implements Unbinder {
    private SpeechMessagePermissionDialog target;
    private View clickView;

    public SpeechMessagePermissionDialog_ViewBinding(final SpeechMessagePermissionDialog target, View source) {
        this.target = target;
        // Fails with the quoted method name if the layout lacks this id.
        clickView = Utils.findRequiredView(source, 2131362208, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled first, so a second unbind throws instead of touching clickView again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
