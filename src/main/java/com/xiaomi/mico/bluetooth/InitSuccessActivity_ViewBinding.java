/*
 * Connects an InitSuccessActivity to its views. The constructor finds the hint and the continue
 * button in a view tree, assigns the hint field and attaches debouncing click listeners that both
 * call onViewClicked. It keeps references to both views so that unbind can later detach the
 * listeners and clear the activity's field. Each instance can be unbound only once.
 */
package com.xiaomi.mico.bluetooth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class InitSuccessActivity_ViewBinding implements Unbinder {
    private InitSuccessActivity target;

    private View hintView;
    private View continueBtnView;

    @UiThread
    public InitSuccessActivity_ViewBinding(InitSuccessActivity target) {
        // This constructor searches the activity's decor view, so the activity's content must
        // already be set when it runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InitSuccessActivity_ViewBinding(final InitSuccessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing; the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.hint, "field 'hint' and method 'onViewClicked'");
        target.hint = Utils.castView(view, R.id.hint, "field 'hint'", TextView.class);
        hintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The continue button is not stored on the activity; it is kept only here so that unbind
        // can detach its listener.
        view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onViewClicked'");
        continueBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        InitSuccessActivity target = this.target;
        // Setting target to null marks the binding as cleared, so a second unbind call throws here
        // instead of touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hint = null;

        // Removing the listeners drops the anonymous classes that still hold the activity, which
        // is what lets the activity be released.
        hintView.setOnClickListener(null);
        hintView = null;
        continueBtnView.setOnClickListener(null);
        continueBtnView = null;
    }
}
