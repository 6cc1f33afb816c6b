/*
 * Connects StepBindQQMusicSuccess's continue button to onContinueClick through a debouncing
 * listener. The button is kept in a field so unbind can remove that listener later. The target
 * field doubles as the bound flag: unbind nulls it, and any further unbind call throws
 * IllegalStateException.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class StepBindQQMusicSuccess_ViewBinding implements Unbinder {
    private StepBindQQMusicSuccess target;

    private View view2131362533;

    public StepBindQQMusicSuccess_ViewBinding(final StepBindQQMusicSuccess target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.continue_button, "method 'onContinueClick'");
        view2131362533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops its reference to the target before the view field is
        // released.
        view2131362533.setOnClickListener(null);
        view2131362533 = null;
    }
}
