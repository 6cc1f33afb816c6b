/*
 * Binds StepSaveSuccess's single button as both its field and its click target, and detaches both
 * in unbind, which may run once.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSaveSuccess_ViewBinding implements Unbinder {
    private StepSaveSuccess target;

    private View viewSaveSuccess;

    @UiThread
    public StepSaveSuccess_ViewBinding(final StepSaveSuccess target, View source) {
        this.target = target;

        View view;
        // One required lookup serves both the field and the click handler. castView then checks
        // that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.step_save_success_btn, "field 'stepSaveSuccessBtn' and method 'onClick'");
        target.stepSaveSuccessBtn = Utils.castView(view, R.id.step_save_success_btn, "field 'stepSaveSuccessBtn'", TextView.class);
        viewSaveSuccess = view;
        // The debouncing listener ignores rapid repeat taps, so onExit runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepSaveSuccess target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stepSaveSuccessBtn = null;

        viewSaveSuccess.setOnClickListener(null);
        viewSaveSuccess = null;
    }
}
