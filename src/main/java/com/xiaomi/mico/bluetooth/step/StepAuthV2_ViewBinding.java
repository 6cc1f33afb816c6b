/*
 * Connects a StepAuthV2 to its inflated layout: it stores the root view in the step and sends
 * clicks on the finish view to onClick through a debouncing listener, and unbind clears both.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepAuthV2_ViewBinding implements Unbinder {
    private StepAuthV2 target;

    /**
     * The finish view has no field in the step, so this reference is the only way unbind can
     * remove its listener.
     */
    private View viewAuthFinish;

    @UiThread
    public StepAuthV2_ViewBinding(final StepAuthV2 target, View source) {
        this.target = target;

        View view;
        target.rootView = Utils.findRequiredView(source, R.id.auth_root_layout, "field 'rootView'");
        // findRequiredView fails if the finish view is absent from the layout.
        view = Utils.findRequiredView(source, R.id.auth_finish, "method 'onClick'");
        viewAuthFinish = view;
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
        StepAuthV2 target = this.target;
        // Unbinding twice throws, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;

        viewAuthFinish.setOnClickListener(null);
        viewAuthFinish = null;
    }
}
