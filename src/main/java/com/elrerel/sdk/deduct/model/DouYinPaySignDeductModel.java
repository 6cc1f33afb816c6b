/*
 * Runs a sign-with-deduction flow through the DyPay SDK. startDeduct sends the process id through
 * RxDoDouYinPaySignDeductTask. On success, the returned parameters launch DyPay on the stored
 * activity, and the DyPay callback is mapped either to a query request or to a view error. A null
 * task result skips DyPay and goes straight to the query request. setActivity stores the activity
 * and onDestroy clears it.
 */
package com.elrerel.sdk.deduct.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import async.AsyncTaskLoader;
import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.deduct.DeductConstants;
import com.elrerel.sdk.deduct.DeductResourceIds;
import com.elrerel.sdk.deduct.task.RxDoDouYinPaySignDeductTask;
import com.elrerel.sdk.mvp.lifecycle.ILifeCycleListener;
import com.elrerel.sdk.task.RxBaseErrorHandleTaskListener;
import com.elrerel.sdk.task.RxBasePaymentTask;
import com.ss.android.dypay.api.DyPay;

import java.util.Map;

import org.json.JSONException;

/**
 * 抖音支付签约
 */
public class DouYinPaySignDeductModel extends BaseSignDeductModel implements ILifeCycleListener {

    private static final String TAG = "DouYinPaySignDeductModel";

    /**
     * Marked volatile so that writes from setActivity and onDestroy are visible to reads on other
     * threads.
     */
    private volatile Activity activity;

    public DouYinPaySignDeductModel(Session session, String processId) {
        super(session, processId);
    }

    private void processPayResult(RxDoDouYinPaySignDeductTask.Result result) throws JSONException {
        if (result != null) {
            // 需要进入抖音支付签约
            // 从result中解析出签约参数
            Map params = result.getParams();
            MibiLog.d(TAG, "DouYinPaySignDeduct start");
            // When the activity is null, destroyed or finishing, the flow stops here without
            // calling the view, so neither an error nor a query is reported.
            if (!isActivityAvailable()) {
                MibiLog.e(TAG, "activity not available, return");
                return;
            }
            // 调用抖音支付
            new DyPay(activity).pay(params, payResult -> onPayCallback(payResult), true);
        } else {
            queryResult();
        }
    }

    private void handlePayResult(Map result) {
        MibiLog.d(TAG, "DouYinPaySignDeduct handlePayResult");
        // These casts assume every value in the map is a String or null; a missing resultCode is
        // null and falls to the final else branch.
        String resultCode = (String) result.get("resultCode");
        String errorMsg = (String) result.get("errorMsg");
        String extraParams = (String) result.get("extraParams");
        // 支付成功
        if ("0".equals(resultCode) || "3".equals(resultCode)) {
            MibiLog.d(TAG, "DouYinPay success");
            queryResult();
            MibiLog.d(TAG, "ali sign deduct success");
        } else if ("1".equals(resultCode)) {
            // 用户取消
            MibiLog.d(TAG, "DouYinPay user cancel: " + errorMsg);
            // A cancel reports 9822 with a localized string, while code 2 and any unlisted value
            // both report 9823 with a fixed English message.
            getView().onError(
                    9822,
                    getContext().getResources().getString(DeductResourceIds.mibi_sign_deduct_douyinpay_cancel));
        } else if ("2".equals(resultCode)) {
            // 发生错误
            MibiLog.d(TAG, "DouYinPay error: " + errorMsg);
            getView().onError(9823, "DouYinPay sign deduct exception");
        } else {
            // 未定义behavior
            MibiLog.d(TAG, "DouYinPay unknown error: " + errorMsg);
            getView().onError(9823, "DouYinPay sign deduct exception");
        }
    }

    private void onPayCallback(Map payResult) {
        handlePayResult(payResult);
    }

    private boolean isActivityAvailable() {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    private void queryResult() {
        MibiLog.d(TAG, "start query result");
        // 进入查询流程
        Bundle bundle = new Bundle();
        // The bundle carries only the process id and the channel name; the query itself is left to
        // the view's onQueryResult.
        bundle.putString("processId", getProcessId());
        bundle.putString("deductSignAndPayChannel", DeductConstants.DeductChannel.DOUYINPAY.getChannel());
        getView().onQueryResult(bundle);
    }

    private class DouYinSignTaskListener extends RxBaseErrorHandleTaskListener {

        private DouYinSignTaskListener(Context context) {
            super(context);
        }

        @Override
        protected void handleError(int errorCode, String errMsg, Throwable throwable) {
            getView().onError(errorCode, errMsg);
        }

        @Override
        protected void handleSuccess(Object result) throws JSONException {
            handleSignResult((RxDoDouYinPaySignDeductTask.Result) result);
        }

        protected void handleSignResult(RxDoDouYinPaySignDeductTask.Result result) throws JSONException {
            processPayResult(result);
        }
    }

    private void requestSign() {
        // A new task and listener are built on every call, unlike CheckSignDeductModel, which
        // reuses one task.
        RxBasePaymentTask task = new RxDoDouYinPaySignDeductTask(getContext(), getSession());
        DouYinSignTaskListener taskListener = new DouYinSignTaskListener(getContext());
        SortedParameter params = new SortedParameter();
        params.add("processId", getProcessId());
        task.setParams(params);
        AsyncTaskLoader.create(task).executeWith(taskListener);
    }

    @Override
    public void startDeduct() {
        MibiLog.d(TAG, "start sign deduct called");
        requestSign();
    }

    /**
     * Returns this so the call can be chained after the constructor; call it before startDeduct,
     * or processPayResult finds no activity.
     */
    public DouYinPaySignDeductModel setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public void onDestroy() {
        this.activity = null;
    }
}
