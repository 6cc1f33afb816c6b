/*
 * Connects AddIRDeviceActivity's annotated view fields to views in a layout and later releases
 * them. The constructor looks up each view by id; the required-view lookups fail when a view is
 * missing or has the wrong type. unbind sets every field back to null.
 */
package com.xiaomi.mico.infrared.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class AddIRDeviceActivity_ViewBinding implements Unbinder {
    private AddIRDeviceActivity target;

    public AddIRDeviceActivity_ViewBinding(AddIRDeviceActivity target, View source) {
        this.target = target;

        // The description string names the field in the error message if the lookup fails.
        target.nextBtn = Utils.findRequiredViewAsType(source, 2131364257, "field 'nextBtn'", TextView.class);
        target.hintIv = Utils.findRequiredViewAsType(source, 2131363102, "field 'hintIv'", ImageView.class);
        target.hintTitleTv = Utils.findRequiredViewAsType(source, 2131363103, "field 'hintTitleTv'", TextView.class);
        target.hintTv = Utils.findRequiredViewAsType(source, 2131363104, "field 'hintTv'", TextView.class);
        target.hintView = Utils.findRequiredView(source, 2131363108, "field 'hintView'");
        target.closeView = Utils.findRequiredView(source, 2131362461, "field 'closeView'");
        target.closeHintTv = Utils.findRequiredViewAsType(source, 2131362459, "field 'closeHintTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AddIRDeviceActivity target = this.target;
        // target also acts as the bound flag: unbind works once, and a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nextBtn = null;
        target.hintIv = null;
        target.hintTitleTv = null;
        target.hintTv = null;
        target.hintView = null;
        target.closeView = null;
        target.closeHintTv = null;
    }
}
