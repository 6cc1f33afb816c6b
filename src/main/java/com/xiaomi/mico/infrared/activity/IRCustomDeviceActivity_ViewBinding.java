/*
 * Binds the fragment container of IRCustomDeviceActivity and fails if the id is absent or is not a
 * FrameLayout. unbind clears the field, and a second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.infrared.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class IRCustomDeviceActivity_ViewBinding implements Unbinder {
    private IRCustomDeviceActivity target;

    public IRCustomDeviceActivity_ViewBinding(IRCustomDeviceActivity target, View view) {
        this.target = target;
        target.fragmentContainer = Utils.findRequiredViewAsType(view, 2131363016, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        IRCustomDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fragmentContainer = null;
    }
}
