/*
 * Shows the success screen after the save step. On entry it relabels the button to "finish" when
 * StepSave reported a Wi-Fi-only change (ACTION_SET_WIFI), and a click leaves the step through
 * onExit.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;
import flow.ViewStep;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;

import java.util.HashMap;

public class StepSaveSuccess extends ViewStep {

    @BindView(R.id.step_save_success_btn)
    TextView stepSaveSuccessBtn;

    public StepSaveSuccess(StepListener context, ViewGroup parent) {
        super(context, parent);

        inflateView(R.id.step_save_success, R.layout.activity_guide_save_success);

        ButterKnife.bind(this, getView());
    }

    @OnClick(R.id.step_save_success_btn)
    public void onClick() {
        onExit();
    }

    @Override
    public void onEnter(@NonNull HashMap<String, Object> map) {
        super.onEnter(map);
        // action is null when the key is absent. Calling equals on the constant handles that, and
        // any other value keeps the layout's label.
        String action = (String) map.get(StepSave.ACTION_KEY);
        if (StepSave.ACTION_SET_WIFI.equals(action)) {
            stepSaveSuccessBtn.setText(R.string.common_finish);
        }
    }

    @Override
    public String getStepName() {
        return "StepSaveSuccess";
    }
}
