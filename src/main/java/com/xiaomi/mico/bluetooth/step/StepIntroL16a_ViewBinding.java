/*
 * Wires the L16a intro step's continue button to onClickBtn through a butterknife debouncing
 * listener and removes that listener on unbind. The button is required, so construction throws if
 * the layout lacks continue_btn.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepIntroL16a_ViewBinding implements Unbinder {
    private StepIntroL16a target;

    private View continueButton;

    @UiThread
    public StepIntroL16a_ViewBinding(StepIntroL16a target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onClickBtn'");
        continueButton = view;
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
        // Unbinding twice throws. The first call nulls target before it clears the listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        continueButton.setOnClickListener(null);
        continueButton = null;
    }
}
