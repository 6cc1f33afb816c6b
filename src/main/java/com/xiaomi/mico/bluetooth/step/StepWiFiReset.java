/*
 * Shows a single message screen for a Wi-Fi reset. It reuses the boot step layout with its text
 * replaced, and the continue button ends the step through onExit.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;

public class StepWiFiReset extends ViewStep {
    @BindView(R.id.textView)
    TextView textView;

    public StepWiFiReset(StepListener context, ViewGroup parent) {
        super(context, parent);
        // Binding has to follow inflation and come before textView is set.
        inflateView(R.id.step_boot, R.layout.bind_device_step_boot);
        ButterKnife.bind(this, getView());
        textView.setText(R.string.setting_wifi_reset_s12);
    }

    @OnClick(R.id.step_boot_continue_btn)
    void onContinueClick() {
        onExit();
    }

    @Override
    public String getStepName() {
        return StepWiFiReset.class.getSimpleName();
    }
}
