/*
 * Binds the fragment container of IRDeviceLearnActivity and fails if the id is absent or is not a
 * FrameLayout. unbind clears the field, and calling it a second time throws IllegalStateException.
 */
package com.xiaomi.mico.infrared.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class IRDeviceLearnActivity_ViewBinding implements Unbinder {
    private IRDeviceLearnActivity target;

    public IRDeviceLearnActivity_ViewBinding(IRDeviceLearnActivity target, View view) {
        this.target = target;
        target.fragmentContainer = Utils.findRequiredViewAsType(view, 2131363016, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        IRDeviceLearnActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragmentContainer = null;
    }
}
