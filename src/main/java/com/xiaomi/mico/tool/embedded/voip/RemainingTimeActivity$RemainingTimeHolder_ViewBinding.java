/*
 * Wires a list row holder's two text fields to views found inside the row's root view, and clears
 * them again on unbind. The constructor stores the holder and looks up each view by resource id,
 * failing if a view is missing or has the wrong type. unbind may run only once.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RemainingTimeActivity$RemainingTimeHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. unbind sets it to null, which marks this binding as already
     * released.
     */
    private RemainingTimeActivity.RemainingTimeHolder target;

    @UiThread
    public RemainingTimeActivity$RemainingTimeHolder_ViewBinding(RemainingTimeActivity.RemainingTimeHolder target, View source) {
        this.target = target;
        target.tvMicoName = Utils.findRequiredViewAsType(source, 2131365406, "field 'tvMicoName'", TextView.class);
        target.tvRemainTime = Utils.findRequiredViewAsType(source, 2131365436, "field 'tvRemainTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemainingTimeActivity.RemainingTimeHolder target = this.target;
        if (target == null) {
            // A second unbind call lands here because the first call nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvMicoName = null;
            target.tvRemainTime = null;
        }
    }
}
