/*
 * Shows the confirmation step after a successful bind; binding the inflated layout lets its
 * continue button call onContinueClick, which only exits the step.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;

public class StepBindQQMusicSuccess extends ViewStep {
    public StepBindQQMusicSuccess(StepListener stepListener, ViewGroup container) {
        super(stepListener, container);
        inflateView(2131365024, R.layout.bluetooth_step_bind_qq_success);
        ButterKnife.bind(this, getView());
    }

    @Override
    public String getStepName() {
        return "StepQQMusicSuccess";
    }

    @OnClick
    void onContinueClick() {
        onExit();
    }
}
