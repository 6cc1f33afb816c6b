/*
 * Runs the setup steps that follow binding inside rootView through an anonymous StepHost. The host
 * remembers each step passed to beforeEnter and returns it from getCurrentStep, and
 * onActivityResult uses that to forward results to a ViewStep. findNextStep chooses the first step
 * from BindDeviceInfo's initialised state and each later step from the finished step's name.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.step.StepFinish;
import com.xiaomi.mico.bluetooth.step.StepInitDeviceInfo;
import com.xiaomi.mico.bluetooth.step.StepSelectMusicGenre;
import com.xiaomi.mico.bluetooth.step.StepSelectRoom;
import com.xiaomi.mico.bluetooth.step.StepTraffic;
import com.xiaomi.mico.home.ui.HomeActivity;

import flow.Step;
import flow.StepHost;
import flow.ViewStep;

import java.util.HashMap;

/**
 * Setup flow run after a device is bound. On completion it sets RESULT_OK, opens HomeActivity
 * and closes itself.
 */
public class InitSettingActivity extends BaseActivity {
    @BindView(R.id.root_view)
    ViewGroup rootView;

    private StepHost stepFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_init_setting);
        ButterKnife.bind(this);

        stepFlow = new StepHost(rootView) {
            // Replaces what the base host reports as current: null until the first beforeEnter,
            // then the step being entered.
            public Step currentStep;

            @Override
            public void beforeEnter(Step step, HashMap<String, Object> resultData) {
                currentStep = step;
            }

            @Override
            public Step getCurrentStep() {
                return currentStep;
            }

            @Override
            public void beforeExit(Step step, HashMap<String, Object> resultData) {

            }

            @Override
            public void onFlowEnd(Step step, HashMap<String, Object> resultData) {
                // RESULT_OK is set before finishing, so an activity that launched this one for a
                // result sees success.
                setResult(RESULT_OK);
                startActivity(new Intent(InitSettingActivity.this.getContext(), HomeActivity.class));
                finish();
            }

            @Override
            public Step findNextStep(Step step, HashMap<String, Object> resultData) {
                if (MicoManager.getInstance().getMicoList() != null) {
                    MicoManager.getInstance().getMicoList().size();
                }
                if (step == null) {
                    // The device-info step is shown only when a device is selected and is not
                    // initialised. Otherwise the flow goes straight to StepFinish.
                    if (BindDeviceInfo.getInstance() != null
                            && !BindDeviceInfo.getInstance().isInitialized()) {
                        return new StepInitDeviceInfo(this, rootView);
                    }
                    return new StepFinish(this, rootView);
                }
                // get step after certain step
                switch (step.getStepName()) {
                    // Names form the chain StepSelectSinger, StepSelectMusicGenre, StepTraffic,
                    // StepSelectRoom, StepFinish, while StepSetAlarm, StepInitDeviceInfo and
                    // StepUserInfo go straight to StepFinish; matching is on strings, so a renamed
                    // step stops routing.
                    case "StepSelectSinger":
                        return new StepSelectMusicGenre(this, rootView);
                    case "StepSelectMusicGenre":
                        return new StepTraffic(this, rootView);
                    case "StepTraffic":
                        return new StepSelectRoom(this, rootView);
                    case "StepSelectRoom":
                        return new StepFinish(this, rootView);
                    case "StepSetAlarm":
                    case "StepInitDeviceInfo":
                        return new StepFinish(this, rootView);
                    case "StepUserInfo":
                        return new StepFinish(this, rootView);
                }
                // Any other name, StepFinish included, gives no next step.
                return null;
            }
        };
        // The start choice ignores the result data, so null is passed here, and the first step
        // enters with a new empty map.
        stepFlow.findNextStep(null, null).onEnter(new HashMap<String, Object>());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets steps that open other activities receive their results; a result that arrives
        // before the first step, or while a non-ViewStep is shown, is dropped.
        if (stepFlow.getCurrentStep() != null && stepFlow.getCurrentStep() instanceof ViewStep) {
            ((ViewStep) stepFlow.getCurrentStep()).onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }
}
