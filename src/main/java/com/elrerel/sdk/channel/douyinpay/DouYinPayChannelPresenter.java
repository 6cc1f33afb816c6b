/*
 * Starts the DouYinPay request and forwards its outcome to the view. onInit requires a non-empty
 * processId argument, then builds a DouYinPayModel for the current session, registers it for
 * lifecycle events and sends it the processId. The model's callback reports success or failure to
 * the view. setActivity must run before onInit, because requestChannel hands the stored activity
 * to the model.
 */
package com.elrerel.sdk.channel.douyinpay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.elrerel.sdk.channel.douyinpay.model.DouYinPayModel;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.component.BaseMvpPresenter;
import com.elrerel.sdk.model.IBaseModel;

public class DouYinPayChannelPresenter extends BaseMvpPresenter {

    private static final String TAG = "DouYinPayChannelPresenter";
    /**
     * Set by the activity when it creates the presenter and cleared in onRelease.
     */
    private Activity activity;
    private String processId;

    DouYinPayChannelPresenter(Class viewClass) {
        super(viewClass);
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        Bundle args = getArguments();
        processId = args.getString("processId");
        // A missing or empty processId throws here, so no request is started without one.
        if (TextUtils.isEmpty(processId)) {
            throw new IllegalStateException("processId is null");
        }
        requestChannel();
    }

    private void requestChannel() {
        MibiLog.d(TAG, "requestDouYinPayChannel");
        DouYinPayModel model = new DouYinPayModel(getSession());
        model.setActivity(activity);
        // Registered so the model receives the presenter's lifecycle events while its request is
        // running.
        addLifeCycleListener(model);

        Bundle params = new Bundle();
        params.putString("processId", processId);

        // The outcome arrives later through RequestCallback, not as a return value.
        model.request(params, new RequestCallback());
    }

    @Override
    protected void onRelease() {
        super.onRelease();
        // Clears the activity so the presenter no longer holds it after release.
        activity = null;
    }

    /**
     * A non-static inner class, so it can reach the enclosing presenter's getView() when the model
     * reports back.
     */
    private class RequestCallback implements IBaseModel.IResultCallback<Void> {

        @Override
        public void onSuccess(Void result) {
            MibiLog.d(TAG, "requestDouYinPayChannel success");
            ((DouYinPayView) getView()).onPaySuccess();
        }

        @Override
        public void onFailed(int errorCode, String errorDesc, Throwable cause) {
            // Logs the cause here and also passes it to the view, which forwards only the code and
            // description.
            MibiLog.d(TAG, "requestDouYinPayChannel failed:" + errorDesc, cause);
            ((DouYinPayView) getView()).onPayFailed(errorCode, errorDesc, cause);
        }

    }
}
