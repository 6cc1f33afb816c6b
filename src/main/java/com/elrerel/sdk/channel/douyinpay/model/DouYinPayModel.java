/*
 * Runs one DouYin payment in two stages: request reads processId from the Bundle, requestServer
 * sends it with the stored recharge value through RxDouYinPayTask on AsyncLoader, and
 * OrderTaskListener hands the parsed order to startPay, which opens DyPay. DyPay's result map
 * comes back through onPayCallback to handlePayResult, which reports through getCallback. The
 * activity field links the stages: setActivity must be called before request, which reads its task
 * id, and onDestroy clears it so that a late order response skips DyPay.
 */
package com.elrerel.sdk.channel.douyinpay.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import async.AsyncLoader;
import com.elrerel.sdk.channel.douyinpay.task.RxDouYinPayTask;
import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.common.utils.UiUtil;
import com.elrerel.sdk.model.IBaseModel;
import com.elrerel.sdk.model.Model;
import com.elrerel.sdk.mvp.lifecycle.ILifeCycleListener;
import com.elrerel.sdk.task.RxBaseErrorHandleTaskListener;
import com.elrerel.sdk.task.RxBasePaymentTask;
import com.ss.android.dypay.api.DyPay;

import java.util.Map;

import org.json.JSONException;

public class DouYinPayModel extends Model implements ILifeCycleListener{
    private volatile Activity activity;
    private String processId;

    /**
     * Inner listener for the order task; being non-static it can reach the model's startPay and
     * getCallback. handleSuccess casts the task result to RxDouYinPayTask.Result, the type that
     * task is built with, and handleError passes the code, description and throwable to the
     * callback unchanged.
     */
    private class OrderTaskListener extends RxBaseErrorHandleTaskListener {

        private OrderTaskListener(Context context) {
            super(context);
        }

        @Override
        protected void handleSuccess(Object obj) throws JSONException {
            startPayment((RxDouYinPayTask.Result)obj);
        }

        protected void startPayment(RxDouYinPayTask.Result result)
                throws JSONException {
            MibiLog.d("DouYinPayModel", "start DouYinPay");
            startPay(result);
        }

        @Override
        protected void handleError(int errorCode, String errorDesc, Throwable exception) {
            MibiLog.d("DouYinPayModel", "request DouYinPay error:"+errorCode+" ,errorDesc:"+errorDesc);
            getCallback().onFailed(errorCode, errorDesc, exception);
        }
    }

    @Override
    public void onCreate() {
        MibiLog.d("DouYinPayModel", "onCreate");

    }

    @Override
    public void onDestroy() {
        MibiLog.d("DouYinPayModel", "onDestroy");
        activity = null;
    }

    private void startPay(RxDouYinPayTask.Result resultBean) throws JSONException {
        MibiLog.d("DouYinPayModel", "start DouYinPay");
        Map<String, String> aliPayInfo = resultBean.toMap();
        // Reads the volatile field once so the null check and the DyPay constructor see the same
        // activity even if onDestroy clears the field in between; when it is null the method
        // returns without telling the callback.
        Activity currentActivity = activity;
        if (currentActivity == null) {
            MibiLog.d("DouYinPayModel", "activity destroyed, skip DouYinPay");
            return;
        }
        DyPay dyPay = new DyPay(currentActivity);

        // The lambda forwards DyPay's result map to onPayCallback; it returns null because the
        // callback type it implements returns a value.
        dyPay.pay(aliPayInfo, result -> {
            DouYinPayModel.this.onPayCallback(result);
            return null;
        }, true);
    }


    public DouYinPayModel(Session session) {
        super(session);
    }

    private void requestServer(String processId) {
        MibiLog.d("DouYinPayModel", "requestServer");
        long faceValue = getSession().getMemoryStorage().getLong(processId, "rechargeValue");
        SortedParameter params = new SortedParameter();
        params.add("processId", processId);
        params.add("chargeFee", faceValue);
        RxBasePaymentTask paymentTask = new RxDouYinPayTask(getContext(), getSession());
        paymentTask.setParams(params);
        OrderTaskListener listener = new OrderTaskListener(getContext());
        AsyncLoader.create(paymentTask).executeWith(listener);
    }

    private void handlePayResult(Map map) {
        MibiLog.d("DouYinPayModel", "handlePayResult");
        // Each value is cast to String, so a non-String value in the map throws
        // ClassCastException; result holds the errorMsg text. For example resultCode "2" with
        // errorMsg "timeout" gives onFailed(9858, "DouYinPay error: timeout", null). A null code
        // or any code other than 0 to 3 also gets 9858, with the "unknown error" prefix, and only
        // code "1" gets 9857.
        String resultCode = (String) map.get("resultCode");
        String result = (String) map.get("errorMsg");
        String extraParams = (String) map.get("extraParams");
        // result codes "0" and "3" are both treated as a successful payment
        if ("0".equals(resultCode) || "3".equals(resultCode)) {
            MibiLog.d("DouYinPayModel", "DouYinPay success");
            getCallback().onSuccess(null);
        } else if ("1".equals(resultCode)) {
            String errorMsg = "DouYinPay user cancel: " + result;
            MibiLog.d("DouYinPayModel", errorMsg);
            getCallback().onFailed(
                    9857,
                    errorMsg,
                    null);
        } else if("2".equals(resultCode)){
            String errorMsg = "DouYinPay error: " + result;
            MibiLog.d("DouYinPayModel", errorMsg);
            getCallback().onFailed(
                    9858,
                    errorMsg,
                    null);
        }else{
            String errorMsg = "DouYinPay unknown error: " + result;
            MibiLog.d("DouYinPayModel", errorMsg);
            getCallback().onFailed(
                    9858,
                    errorMsg,
                    null);
        }
    }

    private void onPayCallback(Map map){
        MibiLog.d("DouYinPayModel", "DouYinPay callback");
        handlePayResult(map);
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Bundle data) {

}

    @Override
    public void request(Bundle data, IBaseModel.IResultCallback callback) {
        super.request(data, callback);
        MibiLog.d("DouYinPayModel", "request DouYinPay");
        processId = data.getString("processId");
        // UiUtil.setTaskId runs before the empty check, so it happens even when the request then
        // throws IllegalStateException; a null activity here throws NullPointerException.
        UiUtil.setTaskId(activity.getTaskId());
        if (TextUtils.isEmpty(processId)) {
            throw new IllegalStateException();
        }
        requestServer(processId);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
