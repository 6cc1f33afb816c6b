package com.xiaomi.mico.bluetooth.step;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;

/**
 * Informational step that reuses the boot layout with reset text and finishes when continue is
 * tapped.
 */
public class StepWiFiReset extends BaseStep {
    @BindView(R.id.textView)
    TextView textView;

    public StepWiFiReset(StepContext context, ViewGroup parent) {
        super(context, parent);
        // The boot step's id and layout are reused, and only the text is replaced.
        initView(R.id.step_boot, R.layout.bind_device_step_boot);
        ButterKnife.bind(this, getRootView());
        textView.setText(R.string.setting_wifi_reset_s12);
    }

    @OnClick(R.id.step_boot_continue_btn)
    void onContinueClick() {
        onStepDone();
    }

    @Override
    public String getStepName() {
        return StepWiFiReset.class.getSimpleName();
    }
}
