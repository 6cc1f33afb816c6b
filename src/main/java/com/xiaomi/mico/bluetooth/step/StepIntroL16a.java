/*
 * Shows the L16a introduction layout and leaves the step when continue_btn is tapped.
 */
package com.xiaomi.mico.bluetooth.step;

import flow.StepListener;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;

public class StepIntroL16a extends BaseConfigStep {
    public static final String TAG = StepIntroL16a.class.getSimpleName();

    public StepIntroL16a(StepListener context, ViewGroup container) {
        super(context, container);

        inflateView(R.id.step_intro_l16a, R.layout.activity_guide_intro_l16a);
        ButterKnife.bind(this, getView());
    }

    @OnClick({R.id.continue_btn})
    public void onClickBtn(View v) {
        // Only continue_btn is bound to this handler; any other id is ignored.
        switch (v.getId()) {
            case R.id.continue_btn:
                onExit();
                break;
            default:
                break;
        }
    }

    @Override
    public String getStepName() {
        return TAG;
    }
}
