/*
 * Butter Knife binding for the no-device step. It puts debounced click listeners on the rescan
 * button and the help link, forwarding to onClick and onViewClicked. Neither view is a field of
 * the step. unbind detaches both listeners and may run only once.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepScanNotFound_ViewBinding implements Unbinder {
    private StepScanNotFound target;
    private View rescanButton;
    private View helpButton;

    @UiThread
    public StepScanNotFound_ViewBinding(final StepScanNotFound target, View view) {
        this.target = target;
        // The button is kept only so unbind can detach its listener; the description string names
        // the handler for the error raised if the id is missing.
        rescanButton = Utils.findRequiredView(view, R.id.step_device_scan_result_rescan_btn, "method \'onClick\'");
        rescanButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        helpButton = Utils.findRequiredView(view, R.id.scan_not_found_help, "method \'onViewClicked\'");
        helpButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepScanNotFound target = this.target;
        // A repeated unbind throws because target was already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Listeners are removed before the references are dropped so the views no longer call
            // into the released step.
            rescanButton.setOnClickListener(null);
            rescanButton = null;
            helpButton.setOnClickListener(null);
            helpButton = null;
        }
    }
}
