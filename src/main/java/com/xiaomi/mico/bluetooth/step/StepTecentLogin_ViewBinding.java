/*
 * Connects StepTecentLogin to its layout. It binds textView and routes clicks on both the qq and
 * wx views, through debounced listeners, to the single onViewClicked(View), which tells them apart
 * by view id. unbind clears the field, detaches both listeners and refuses a second call by
 * throwing IllegalStateException, so the cleanup runs once.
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

public class StepTecentLogin_ViewBinding implements Unbinder {
    private StepTecentLogin target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View qqView;
    private View wxView;

    @UiThread
    public StepTecentLogin_ViewBinding(final StepTecentLogin target, View source) {
        this.target = target;

        View view;
        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the shared handler switch on the clicked view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx, "method 'onViewClicked'");
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StepTecentLogin target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest marks the bindings as released even if a later line
        // fails.
        this.target = null;

        target.textView = null;

        qqView.setOnClickListener(null);
        qqView = null;
        wxView.setOnClickListener(null);
        wxView = null;
    }
}
