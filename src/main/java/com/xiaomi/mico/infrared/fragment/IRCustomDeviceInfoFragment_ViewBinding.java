/*
 * Binds IRCustomDeviceInfoFragment's nameEt and nextBtn to the views with ids name_et and next_btn
 * in the given root, failing if either is missing or of the wrong type; unbind clears those fields
 * and the held target.
 */
package com.xiaomi.mico.infrared.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class IRCustomDeviceInfoFragment_ViewBinding implements Unbinder {
    private IRCustomDeviceInfoFragment target;

    public IRCustomDeviceInfoFragment_ViewBinding(IRCustomDeviceInfoFragment target, View source) {
        this.target = target;

        target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
        target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        IRCustomDeviceInfoFragment target = this.target;
        // A second unbind call throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameEt = null;
        target.nextBtn = null;
    }
}
