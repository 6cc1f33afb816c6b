/*
 * Runs a short step flow that links a QQ Music account inside rootView. onCreate builds an
 * anonymous StepHost whose findNextStep starts with the account-binding step. After a step named
 * StepQQMusic reports a true bind_result, the flow moves on to the success step. The host records
 * each step it enters so onActivityResult can pass results to that step. When the flow ends, the
 * activity returns RESULT_OK, opens the home activity and finishes.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.detail.HomeNavigator;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.bluetooth.step.StepBindQQMusicAccount;
import com.xiaomi.mico.bluetooth.step.StepBindQQMusicSuccess;

import flow.Step;
import flow.StepHost;
import flow.ViewStep;

import java.util.HashMap;

public class QQMusicInitActivity extends BaseActivity {

    @BindView(R.id.root_view)
    FrameLayout rootView;

    /**
     * Read from the "rebind" intent extra, false when absent, and passed to the first step in its
     * enter bundle.
     */
    private boolean rebind;
    private StepHost stepFlow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the step currently shown, and only if it is a ViewStep. getCurrentStep
        // returns that tracked step rather than building a new one.
        if (stepFlow.getCurrentStep() != null && stepFlow.getCurrentStep() instanceof ViewStep) {
            ViewStep viewStep = (ViewStep) stepFlow.getCurrentStep();
            viewStep.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558549);
        ButterKnife.bind(this);

        rebind = getIntent().getBooleanExtra("rebind", false);
        // The anonymous host keeps the current step in its own field, so getCurrentStep works only
        // after beforeEnter has run at least once.
        stepFlow = new StepHost(rootView) {

            public Step currentStep;

            @Override
            public Step getCurrentStep() {
                return currentStep;
            }

            @Override
            public void beforeEnter(Step to, HashMap bundle) {
                // Tracking the entered step here is what lets getCurrentStep and onActivityResult
                // reach it.
                currentStep = to;
            }

            @Override
            public void beforeExit(Step from, HashMap bundle) {
            }

            @Override
            public Step findNextStep(Step from, HashMap bundle) {
                // A null source step means the flow is starting, so the bundle is never read on
                // this path; that is why the start call below can pass null for it.
                if (from == null) {
                    return new StepBindQQMusicAccount(this, QQMusicInitActivity.this.rootView);
                }
                switch (from.getStepName()) {
                    case "StepQQMusic":
                        // The bundle from a StepQQMusic step must hold a Boolean under
                        // bind_result, because unboxing a missing value throws a
                        // NullPointerException.
                        if ((Boolean) bundle.get("bind_result")) {
                            return new StepBindQQMusicSuccess(this, QQMusicInitActivity.this.rootView);
                        } else {
                            return null;
                        }
                }
                return null;
            }

            @Override
            public void onFlowEnd(Step from, HashMap bundle) {
                // setResult is called before finish so the activity that started this one receives
                // RESULT_OK.
                QQMusicInitActivity.this.setResult(RESULT_OK);
                QQMusicInitActivity.this.startActivity(new Intent(QQMusicInitActivity.this.getContext(), HomeNavigator.getHomeActivity()));
                QQMusicInitActivity.this.finish();
            }
        };

        HashMap bundle = new HashMap();
        bundle.put("rebind", rebind);
        // Trace: findNextStep(null, null) returns a new StepBindQQMusicAccount, which is then
        // entered with a bundle such as {rebind=true}.
        stepFlow.findNextStep(null, null).onEnter(bundle);
    }

}
