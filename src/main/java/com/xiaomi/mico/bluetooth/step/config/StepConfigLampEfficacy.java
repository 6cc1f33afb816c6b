/*
 * Shows a choice between two lamp options on a setup step and marks the picked one with a check
 * icon. On continue it sends the matching LED mode for the current device to the server before
 * leaving the step, while skip leaves without sending. The constructor inflates and binds the
 * layout, then looks up the check icons inside the two option views, so binding has to come first.
 * ledMode is the only state shared between the click handler and the request.
 */
package com.xiaomi.mico.bluetooth.step.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.step.BaseConfigStep;
import flow.StepListener;
import logging.AppLog;

public class StepConfigLampEfficacy extends BaseConfigStep {

    @BindView(R.id.lamp_efficacy_aurora) View lampEfficacyAurora;
    @BindView(R.id.lamp_efficacy_nolight) View lampEfficacyNolight;
    ImageView auroraCheck;
    ImageView nolightCheck;
    /**
     * 1 when the aurora option is picked and 0 for the no-light option; it starts at 1, so
     * continuing without any click sends 1.
     */
    private int ledMode = 1;

    public StepConfigLampEfficacy(StepListener ctx, ViewGroup parent) {
        super(ctx, parent);
        inflateView(R.id.step_config_lamp_efficacy, R.layout.step_config_lamp_efficacy);
        ButterKnife.bind(this, getView());
        findSelectedViews();
    }

    private void findSelectedViews() {
        // The check icons are looked up inside the bound option views rather than bound directly,
        // so this needs ButterKnife.bind to have set lampEfficacyAurora and lampEfficacyNolight
        // first.
        auroraCheck = lampEfficacyAurora.findViewById(R.id.lamp_efficacy_aurora_selected);
        nolightCheck = lampEfficacyNolight.findViewById(R.id.lamp_efficacy_nolight_selected);
        ledMode = 1;
    }

    private void submitLedStatus() {
        showLoading();
        // The step exits on both success and failure, so a failed request never holds up setup;
        // only the failure is logged.
        ApiHelper.setPlayLedStatus(MicoManager.getInstance().getCurrentDeviceId(), ledMode, new ApiRequest.Listener<Remote.Response.NullInfo>() {
            @Override
            public void onSuccess(Remote.Response.NullInfo result) {
                hideLoading();
                onExit();
            }

            @Override
            public void onFailure(ApiError error) {
                hideLoading();
                onExit();
                AppLog.DEFAULT.log("setPlayLedStatus request failed", error);
            }
        });
    }

    @OnClick({R.id.lamp_efficacy_nolight, R.id.lamp_efficacy_continue_btn, R.id.lamp_efficacy_skip_btn, R.id.lamp_efficacy_aurora})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lamp_efficacy_aurora:
                auroraCheck.setVisibility(View.VISIBLE);
                auroraCheck.setImageResource(R.drawable.icon_checkbox_highlight);
                nolightCheck.setVisibility(View.GONE);
                ledMode = 1;
                return;
            case R.id.lamp_efficacy_nolight:
                nolightCheck.setVisibility(View.VISIBLE);
                nolightCheck.setImageResource(R.drawable.icon_checkbox_highlight);
                auroraCheck.setVisibility(View.GONE);
                ledMode = 0;
                return;
            case R.id.lamp_efficacy_skip_btn:
            case R.id.lamp_efficacy_continue_btn:
                // Skip and continue share one case, and only continue sends the LED mode.
                if (view.getId() == R.id.lamp_efficacy_continue_btn) {
                    submitLedStatus();
                } else {
                    onExit();
                }
                return;
        }
    }

    @Override
    public String getStepName() {
        return StepConfigLampEfficacy.class.getSimpleName();
    }
}
