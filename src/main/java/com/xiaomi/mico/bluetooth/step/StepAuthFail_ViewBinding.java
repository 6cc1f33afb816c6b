/*
 * Connects a StepAuthFail to its inflated layout. It looks up the progress, retry, label and help
 * views by id, stores them in the step's fields, and sends clicks on the retry and help views to
 * StepAuthFail.onClick through debouncing listeners. unbind undoes all of this and may run only
 * once.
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

public class StepAuthFail_ViewBinding implements Unbinder {
    private StepAuthFail target;

    /**
     * Kept so unbind can detach the listeners after the step's fields are cleared.
     */
    private View viewStepReauth;
    private View viewAuthFailDesc;

    @UiThread
    public StepAuthFail_ViewBinding(final StepAuthFail target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // so every bound view must exist there.
        target.progress = Utils.findRequiredView(source, R.id.progress_reauth, "field 'progress'");
        // The step_reauth view is both the reauthButton field and the retry click target.
        view = Utils.findRequiredView(source, R.id.step_reauth, "field 'reauthButton' and method 'onClick'");
        target.reauthButton = view;
        viewStepReauth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.reauthText = Utils.findRequiredViewAsType(source, R.id.reauth_button, "field 'reauthText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.auth_fail_desc, "field 'authFailDesc' and method 'onClick'");
        target.authFailDesc = view;
        viewAuthFailDesc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepAuthFail target = this.target;
        // A second unbind throws because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.reauthButton = null;
        target.reauthText = null;
        target.authFailDesc = null;

        viewStepReauth.setOnClickListener(null);
        viewStepReauth = null;
        viewAuthFailDesc.setOnClickListener(null);
        viewAuthFailDesc = null;
    }
}
