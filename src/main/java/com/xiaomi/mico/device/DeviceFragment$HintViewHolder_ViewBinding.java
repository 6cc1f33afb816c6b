/*
 * Binds a DeviceFragment.HintViewHolder's hint field to the required TextView in its layout and
 * clears it again on unbind. A second unbind throws because the target was already nulled.
 */
package com.xiaomi.mico.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class DeviceFragment$HintViewHolder_ViewBinding implements Unbinder {
    private DeviceFragment.HintViewHolder target;

    @UiThread
    public DeviceFragment$HintViewHolder_ViewBinding(DeviceFragment.HintViewHolder target, View source) {
        this.target = target;

        // Throws if source lacks this id, so a layout missing the hint fails when the holder is
        // bound.
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFragment.HintViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hint = null;
    }
}
