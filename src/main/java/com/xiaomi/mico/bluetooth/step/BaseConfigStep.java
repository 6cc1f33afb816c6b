package com.xiaomi.mico.bluetooth.step;

import android.app.ProgressDialog;
import android.view.ViewGroup;

import flow.StepListener;
import flow.ViewStep;

/**
 * A setup step that saves a device setting: while the save runs it shows a modal loading
 * indicator over the flow, and hides it when the answer comes.
 */
public abstract class BaseConfigStep extends ViewStep {

    private ProgressDialog loading;

    public BaseConfigStep(StepListener listener, ViewGroup container) {
        super(listener, container);
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(getContext());
            loading.setCancelable(false);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
