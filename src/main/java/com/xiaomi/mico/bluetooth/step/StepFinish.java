package com.xiaomi.mico.bluetooth.step;

import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.mico.R;

import flow.StepListener;
import flow.ViewStep;

/**
 * Last step of the set-up after binding: says the speaker is ready; its button ends the flow.
 */
public class StepFinish extends ViewStep {
    public StepFinish(StepListener listener, ViewGroup container) {
        super(listener, container);
        inflateView(R.id.step_finish, R.layout.bind_device_step_finish);
        getView().findViewById(R.id.step_finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExit();
            }
        });
    }

    @Override
    public String getStepName() {
        return "StepFinish";
    }
}
