/*
 * Fills StepSave's animationView from the inflated layout and clears it again on unbind. There are
 * no click bindings.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.xiaomi.mico.R;

public class StepSave_ViewBinding implements Unbinder {
    private StepSave target;

    @UiThread
    public StepSave_ViewBinding(StepSave target, View source) {
        this.target = target;

        // This is a required lookup, so a layout without this id fails here rather than later in
        // onEnter or onExit, which use the view without a null check.
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepSave target = this.target;
        // Repeated unbind calls throw, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animationView = null;
    }
}
