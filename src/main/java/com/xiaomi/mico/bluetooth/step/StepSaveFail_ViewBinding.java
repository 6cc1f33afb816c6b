/*
 * Wires StepSaveFail's layout to its fields and click handlers. The constructor looks up the two
 * text views and the three buttons in the inflated view, and gives each button a debouncing
 * listener that calls its handler. It keeps the button views so unbind can detach them. unbind
 * clears the fields and listeners and may run only once.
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

public class StepSaveFail_ViewBinding implements Unbinder {
    private StepSaveFail target;

    private View viewSaveFail;
    private View viewReportError;
    private View viewHelp;

    @UiThread
    public StepSaveFail_ViewBinding(final StepSaveFail target, View source) {
        this.target = target;

        View view;
        // Throws if the view is missing or of another type. The quoted string names the field in
        // that error.
        target.errorMsg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'errorMsg'", TextView.class);
        target.errorSolution = Utils.findRequiredViewAsType(source, R.id.error_solution, "field 'errorSolution'", TextView.class);
        view = Utils.findRequiredView(source, R.id.step_save_fail_btn, "method 'onClick'");
        viewSaveFail = view;
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so one
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.step_save_report_btn, "method 'onReportError'");
        viewReportError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onReportError();
            }
        });
        view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepSaveFail target = this.target;
        // target is cleared before the rest, so a second unbind call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.errorMsg = null;
        target.errorSolution = null;

        // Removing the listeners stops the views from holding a reference to the step.
        viewSaveFail.setOnClickListener(null);
        viewSaveFail = null;
        viewReportError.setOnClickListener(null);
        viewReportError = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
    }
}
