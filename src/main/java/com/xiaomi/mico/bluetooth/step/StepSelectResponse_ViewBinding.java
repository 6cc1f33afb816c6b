/*
 * Binds StepSelectResponse's three checkbox images and three option rows into its fields. Clicks
 * on the rows go to onClickBox, and clicks on submit_btn and skip_btn go to onClickBtn; unbind
 * undoes all of it. Every view is required, so butterknife's Utils throws IllegalStateException
 * naming the field or method if an id is missing. Each row is stored twice: once in the target's
 * field for visibility changes, and once here so unbind can still remove its listener after the
 * target fields are nulled.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSelectResponse_ViewBinding implements Unbinder {
    private StepSelectResponse target;

    /**
     * Listener holders owned by the binding itself, so unbind can clear the listeners without
     * going through the target.
     */
    private View cancelResponseRoot;

    private View keepResponseRoot;

    private View cancelResponseRootBottom;

    private View submitButton;

    private View skipButton;

    @UiThread
    public StepSelectResponse_ViewBinding(StepSelectResponse target, View source) {
        this.target = target;

        View view;
        // The checkbox images are typed lookups with no listener of their own; clicks reach the
        // step through their rows.
        target.cancelResponse = Utils.findRequiredViewAsType(source, R.id.cancel_response_checkbox, "field 'cancelResponse'", ImageView.class);
        target.keepResponse = Utils.findRequiredViewAsType(source, R.id.keep_response_checkbox, "field 'keepResponse'", ImageView.class);
        target.cancelResponseBottom = Utils.findRequiredViewAsType(source, R.id.cancel_response_checkbox_b, "field 'cancelResponseBottom'", ImageView.class);
        // Each row fills a target field and also gets a debouncing listener that calls onClickBox.
        view = Utils.findRequiredView(source, R.id.cancel_response_root, "field 'cancelResponseView' and method 'onClickBox'");
        target.cancelResponseView = view;
        cancelResponseRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBox(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.keep_response_root, "field 'keepResponseView' and method 'onClickBox'");
        target.keepResponseView = view;
        keepResponseRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBox(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_response_root_b, "field 'cancelResponseBottomView' and method 'onClickBox'");
        target.cancelResponseBottomView = view;
        cancelResponseRootBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBox(v);
            }
        });
        // Submit and skip share onClickBtn, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClickBtn'");
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onClickBtn'");
        skipButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets this.target be nulled before the target's fields are cleared. A
        // second call throws.
        StepSelectResponse target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelResponse = null;
        target.keepResponse = null;
        target.cancelResponseBottom = null;
        target.cancelResponseView = null;
        target.keepResponseView = null;
        target.cancelResponseBottomView = null;

        // No null checks are needed because the constructor stored every required view or threw.
        cancelResponseRoot.setOnClickListener(null);
        cancelResponseRoot = null;
        keepResponseRoot.setOnClickListener(null);
        keepResponseRoot = null;
        cancelResponseRootBottom.setOnClickListener(null);
        cancelResponseRootBottom = null;
        submitButton.setOnClickListener(null);
        submitButton = null;
        skipButton.setOnClickListener(null);
        skipButton = null;
    }
}
