/*
 * Runs a union-pay sign deduct in two stages. First, startDeduct sends the process id in a
 * background task. On success, the listener passes onLaunch a step that opens UnionpayActivity
 * with payInfo and mode under request code 101. handleResult then turns that activity's result
 * into onSuccess or onFailure on the callback. Errors from the task go directly to onFailure with
 * the task's code and description.
 */
package com.elrerel.sdk.deduct.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.deduct.DeductConstants;
import com.elrerel.sdk.deduct.task.RxDoUnionpaySignDeductTask;
import com.elrerel.sdk.deduct.ui.UnionpayActivity;
import com.elrerel.sdk.task.RxBaseErrorHandleTaskListener;
import com.elrerel.sdk.task.RxBasePaymentTask;

import org.json.JSONException;

public class UnionpaySignDeductModel extends DeductModel2 {
    private static final String TAG = "l";

    public UnionpaySignDeductModel(Session session, String processId) {
        super(session, processId);
    }

    @Override
    public void startDeduct() {
        MibiLog.d(TAG, "start union-pay sign deduct");

        RxBasePaymentTask task = new RxDoUnionpaySignDeductTask(getContext(), getSession());
        SortedParameter parameter = new SortedParameter();
        parameter.add("processId", getProcessId());
        task.setParams(parameter);

        // Runs asynchronously. The callback must already be set, since both the success and the
        // error path of the listener call getCallback().
        TaskSchedulers.AsyncLoader.create(task).executeWith(new UnionpaySignDeductListener(getContext()));
    }

    @Override
    public void handleResult(int requestCode, int result, Bundle data) {
        // Only 101 is handled, matching the code used by startUnionpaySignActivity. data must be
        // non-null for this code, because errDesc is read unconditionally.
        if (requestCode == 101) {
            MibiLog.d(TAG, "handle result : " + result);

            String errDesc = data.getString("errDesc");
            // 1 is success, reported with a bundle of processId and the union-pay channel. 2 is a
            // cancel reported as 9822, and any other value fails with 9823 and errDesc.
            if (result == 1) {
                MibiLog.d(TAG, "union-pay sign deduct success");

                Bundle result1 = new Bundle();
                result1.putString("processId", getProcessId());
                result1.putString("deductChannel", DeductConstants.DeductChannel.UNIONPAY.getChannel());
                getCallback().onSuccess(result1);
            } else if (result == 2) {
                MibiLog.d(TAG, "union-pay sign deduct cancel");
                getCallback().onFailure(9822, "union-pay deduct cancel");
            } else {
                MibiLog.d(TAG, "union-pay sign deduct failed : " + errDesc);
                getCallback().onFailure(9823, errDesc);
            }
        }
    }

    /**
     * Gives the listener's methods this class's tag for their log lines.
     */
    static String getLogTag() {
        return TAG;
    }

    private class UnionpaySignDeductListener extends RxBaseErrorHandleTaskListener {
        public UnionpaySignDeductListener(Context context) {
            super(context);
        }

        protected void handleDeductResult(RxDoUnionpaySignDeductTask.Result result) throws JSONException {
            super.handleSuccess(result);

            MibiLog.d(getLogTag(), "handle success");
            // The activity comes from whoever handles onLaunch, and the lambda runs only when that
            // handler invokes it.
            getCallback().onLaunch(activity -> startUnionpaySignActivity(result, (Activity) activity));
        }

        @Override
        protected void handleError(int code, String desc, Throwable throwable) {
            super.handleError(code, desc, throwable);
            MibiLog.d(getLogTag(), "handleError code : " + code + " ; desc : " + desc, throwable);
            getCallback().onFailure(code, desc);
        }

        @Override
        protected void handleSuccess(Object result) throws JSONException {
            handleDeductResult((RxDoUnionpaySignDeductTask.Result) result);
        }

        private static void startUnionpaySignActivity(RxDoUnionpaySignDeductTask.Result result, Activity activity) {
            // If the activity is missing, destroyed or finishing, the launch is skipped and
            // logged, and neither a result nor a failure reaches the callback.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                MibiLog.d(getLogTag(), "activity state illegal");
                return;
            }

            Intent intent = new Intent(activity, UnionpayActivity.class);
            intent.putExtra("payInfo", result.payInfo);
            intent.putExtra("mode", result.mode);
            activity.startActivityForResult(intent, 101);
        }
    }
}
