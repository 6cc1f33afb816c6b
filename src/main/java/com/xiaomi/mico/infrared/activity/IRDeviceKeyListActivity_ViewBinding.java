/*
 * Binds the container view of IRDeviceKeyListActivity without a type check and fails if the id is
 * absent. unbind nulls the field, and a second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.infrared.activity;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class IRDeviceKeyListActivity_ViewBinding implements Unbinder {
    private IRDeviceKeyListActivity target;

    public IRDeviceKeyListActivity_ViewBinding(IRDeviceKeyListActivity target, View view) {
        this.target = target;
        target.container = Utils.findRequiredView(view, 2131363016, "field 'container'");
    }

    @Override
    public void unbind() {
        IRDeviceKeyListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.container = null;
    }
}
