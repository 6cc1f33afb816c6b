/*
 * Fetches the UnionPay deduct-signing order for a process. getConnection picks the no-account
 * endpoint when the session reports a fake account loader and the account endpoint otherwise, and
 * attaches the processId and UnionPay channel either way. On success, fetchDeductOrder checks
 * errcode, copies mode and payInfo into Result, and rejects a response that has no payInfo.
 */
package com.elrerel.sdk.deduct.task;

import android.content.Context;
import android.text.TextUtils;

import com.elrerel.sdk.common.CommonConstants;
import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.exception.PaymentException;
import com.elrerel.sdk.common.exception.ResultException;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.deduct.DeductConstants;
import com.elrerel.sdk.network.Connection;
import com.elrerel.sdk.network.ConnectionFactory;
import com.elrerel.sdk.task.RxBasePaymentTask;

import java.io.Serializable;

import org.json.JSONObject;

public class RxDoUnionpayDeductTask extends RxBasePaymentTask {

    private static final String TAG = "RxDoUnionpayDeductTask";

    public RxDoUnionpayDeductTask(Context context, Session session) {
        super(context, session, Result.class);
    }

    @Override
    protected Connection getConnection(SortedParameter taskParam) {
        String processId = taskParam.getString("processId");
        Connection connection;
        // Sessions flagged as fake-account loaders use the p/na path with a connection built from
        // the context alone; all other sessions use the account connection bound to mSession.
        if (getSession().isFakeAccountLoader()) {
            String url = CommonConstants.getUrl("p/na/deductSign/unionpay");
            connection = ConnectionFactory.createNoAccountConnection(getContext(), url);
        } else {
            String url = CommonConstants.getUrl("p/deductSign/unionpay");
            connection = ConnectionFactory.createAccountConnection(url, mSession);
        }

        SortedParameter parameter = connection.getParameter();
        parameter.add("processId", processId);
        parameter.add("deductChannel", DeductConstants.DeductChannel.UNIONPAY.getValue());
        return connection;
    }

    @Override
    protected void parseResultInSuccess(JSONObject json, Object result) throws PaymentException {
        fetchDeductOrder(json, (Result) result);
    }

    protected void fetchDeductOrder(JSONObject json, Result result) throws PaymentException {
        super.parseResultInSuccess(json, result);

        MibiLog.d(TAG, "get union-pay deduct order success");

        // An absent errcode reads as 0, so it fails like any non-200 code.
        int errorCode = json.optInt("errcode");
        if (errorCode != 200) {
            String s = "get union-pay deduct order failed " + errorCode;
            MibiLog.d(TAG, s);
            throw new ResultException(s);
        }
        // mode falls back to "00" when the response omits it.
        result.mode = json.optString("mode", "00");
        result.payInfo = json.optString("payInfo");

        // optString gives an empty string for a missing payInfo, so isEmpty rejects both absent
        // and blank values; the log messages refer to this value as tn.
        if (TextUtils.isEmpty(result.payInfo)) {
            MibiLog.d(TAG, "tn is null");
            throw new ResultException("tn is null");
        }
    }

    public static class Result implements Serializable {
        public String payInfo;
        public String mode;
    }
}
