/*
 * Runs a union-pay deduct in two stages. First, execute sends the process id in a background task.
 * On success, the listener asks the view to launch UnionpayActivity with the returned payInfo and
 * mode under request code 100. The activity's result comes back through handleResult, which maps
 * it to onSuccess or onFailure on the view. Task errors skip the activity and go straight to
 * onFailure with the task's code and description.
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
import com.elrerel.sdk.deduct.task.RxDoUnionpayDeductTask;
import com.elrerel.sdk.deduct.ui.UnionpayActivity;
import com.elrerel.sdk.task.RxBaseErrorHandleTaskListener;
import com.elrerel.sdk.task.RxBasePaymentTask;

import org.json.JSONException;

public class UnionpayDeductModel extends DeductModel {
    private static final String TAG = "k";

    public UnionpayDeductModel(Session session, String processId) {
        super(session, processId);
    }

    @Override
    public void execute() {
        MibiLog.d(TAG, "start union-pay deduct");

        RxBasePaymentTask task = new RxDoUnionpayDeductTask(getContext(), getSession());
        SortedParameter parameter = new SortedParameter();
        parameter.add("processId", getProcessId());
        task.setParams(parameter);

        // The listener gets the task outcome asynchronously, so execute returns before any result
        // is reported.
        TaskSchedulers.AsyncLoader.create(task).executeWith(new UnionpayDeductListener(getContext()));
    }

    @Override
    public void handleResult(int requestCode, int result, Bundle data) {
        // Only request code 100 is handled, because it is the one used when starting
        // UnionpayActivity below; other codes are ignored. data must be non-null here, since
        // errDesc is read before the result is checked.
        if (requestCode == 100) {
            MibiLog.d(TAG, "handle result : " + result);

            String errDesc = data.getString("errDesc");
            // Result 1 is success, 2 is a user cancel reported as 9811, and any other value is a
            // failure reported as 9818 with errDesc. errDesc is null if the extra is absent.
            if (result == 1) {
                MibiLog.d(TAG, "union-pay deduct success");

                Bundle result1 = new Bundle();
                result1.putString("processId", getProcessId());
                result1.putString("deductChannel", DeductConstants.DeductChannel.UNIONPAY.getChannel());
                getView().onSuccess(result1);
            } else if (result == 2) {
                MibiLog.d(TAG, "union-pay deduct cancel");
                getView().onFailure(9811, "union-pay deduct cancel");
            } else {
                MibiLog.d(TAG, "union-pay deduct failed : " + errDesc);
                getView().onFailure(9818, errDesc);
            }
        }
    }

    private class UnionpayDeductListener extends RxBaseErrorHandleTaskListener {
        public UnionpayDeductListener(Context context) {
            super(context);
        }

        protected void handleDeductResult(RxDoUnionpayDeductTask.Result result) throws JSONException {
            super.handleSuccess(result);

            MibiLog.d(TAG, "handle success");
            // The start is deferred to the view, which supplies the activity; the lambda casts it
            // to Activity before launching.
            getView().launch(activity -> startUnionpayActivity(result, (Activity) activity));
        }

        @Override
        protected void handleError(int code, String desc, Throwable throwable) {
            super.handleError(code, desc, throwable);
            MibiLog.d(TAG, "handleError code : " + code + " ; desc : " + desc, throwable);
            getView().onFailure(code, desc);
        }

        @Override
        protected void handleSuccess(Object result) throws JSONException {
            handleDeductResult((RxDoUnionpayDeductTask.Result) result);
        }

        private static void startUnionpayActivity(RxDoUnionpayDeductTask.Result result, Activity activity) {
            // A destroyed or finishing activity cannot start another for a result. In that case
            // the launch is dropped with only a log entry, and no failure is reported to the view.
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                MibiLog.d(TAG, "activity state illegal");
                return;
            }

            Intent intent = new Intent(activity, UnionpayActivity.class);
            intent.putExtra("payInfo", result.payInfo);
            intent.putExtra("mode", result.mode);
            activity.startActivityForResult(intent, 100);
        }
    }
}
