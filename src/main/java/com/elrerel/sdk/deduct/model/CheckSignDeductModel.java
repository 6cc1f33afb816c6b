/*
 * Queries the result of a sign-and-deduct payment by sending the order and the process id through
 * one reusable background task. checkSignDeduct validates its arguments, stores the caller's
 * listener, fills in the task's parameters and runs the task through AsyncTaskLoader. The inner
 * CheckTaskListener then forwards either the error or the cast result to whichever listener the
 * field holds at that moment.
 */
package com.elrerel.sdk.deduct.model;

import android.content.Context;
import android.text.TextUtils;

import async.AsyncTaskLoader;
import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.deduct.task.RxCheckSignDeductTask;
import com.elrerel.sdk.model.Model;
import com.elrerel.sdk.task.RxBaseErrorHandleTaskListener;

/**
 * 免密直接扣款支付结果查询
 */
public class CheckSignDeductModel extends Model {

    /**
     * Created once in the constructor and reused by every query; each call overwrites its
     * parameters.
     */
    private RxCheckSignDeductTask task;
    /**
     * Read when the task completes, not when it starts, so a second call made before the first
     * finishes routes both results to the newer listener.
     */
    private CheckListener listener;

    public CheckSignDeductModel(Session session) {
        super(session);

        if (task == null) {
            task = new RxCheckSignDeductTask(getContext(), getSession());
        }
    }

    /**
     * 查询直接扣款支付结果
     *
     * @param processId 流程标识
     * @param order 查询的订单
     * @param listener 查询监听
     */
    public void checkSignDeduct(String processId, String order, CheckListener listener) {

        // TextUtils.isEmpty rejects both null and the empty string, so an empty id throws here
        // instead of being sent as a parameter.
        if (TextUtils.isEmpty(processId)) {
            throw new IllegalArgumentException("CheckDeductOrderModel" + "  processId can't be null");
        }

        if (TextUtils.isEmpty(order)) {
            throw new IllegalArgumentException("CheckDeductOrderModel" + "  order can't be null");
        }

        if (listener == null) {
            throw new IllegalArgumentException("CheckDeductOrderModel" + "  onCheckSignDeductOrderListener can't be null");
        }
        this.listener = listener;
        CheckTaskListener taskListener = new CheckTaskListener(getContext());
        SortedParameter params = new SortedParameter();
        params.add("deductSignAndPayOrder", order);
        params.add("processId", processId);
        task.setParams(params);
        AsyncTaskLoader.create(task).executeWith(taskListener);
    }

    private class CheckTaskListener extends RxBaseErrorHandleTaskListener {

        private CheckTaskListener(Context context) {
            super(context);
        }

        @Override
        protected void handleError(int errorCode, String errMsg, Throwable throwable) {
            listener.onError(errorCode, errMsg, throwable);
        }

        @Override
        protected void handleSuccess(Object result) {
            // The cast relies on the task's success value being an RxCheckSignDeductTask.Result;
            // any other type throws ClassCastException here.
            notifySuccess((RxCheckSignDeductTask.Result) result);
        }

        protected void notifySuccess(RxCheckSignDeductTask.Result result) {
            listener.onSuccess(result);
        }
    }

    public interface CheckListener {

        void onSuccess(RxCheckSignDeductTask.Result result);

        void onError(int errorCode, String message, Throwable throwable);
    }
}
