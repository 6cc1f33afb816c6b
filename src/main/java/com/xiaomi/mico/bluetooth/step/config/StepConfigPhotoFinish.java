/*
 * Shows a final setup step with a skip button that ends the step and an add-photo button that
 * opens RecordListActivity.
 */
package com.xiaomi.mico.bluetooth.step.config;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.step.BaseConfigStep;
import flow.StepListener;
import com.xiaomi.mico.module.elnetia.RecordListActivity;

public class StepConfigPhotoFinish extends BaseConfigStep {

    public StepConfigPhotoFinish(StepListener ctx, ViewGroup parent) {
        super(ctx, parent);
        // The layout is inflated under the step's container id before binding, since
        // ButterKnife.bind needs the view returned by getView().
        inflateView(R.id.step_config_screen_finish, R.layout.step_config_screen_photo);
        ButterKnife.bind(this, getView());
    }

    /**
     * Both clicks arrive through the binding's debouncing listeners.
     */
    @OnClick({R.id.skip_btn, R.id.add_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.skip_btn:
                onExit();
                break;
            case R.id.add_photo:
                // Opening the activity does not exit the step; only skip leaves it.
                getContext().startActivity(new Intent(getContext(), RecordListActivity.class));
                break;
        }
    }

    @Override
    public String getStepName() {
        return StepConfigPhotoFinish.class.getSimpleName();
    }
}
