/*
 * Starts a union-pay sign-and-deduct request for a process, then follows the returned url to fetch
 * the union-pay order. getConnection builds the first request, choosing an account or no-account
 * endpoint from the session. The base class then hands a successful response to
 * parseResultInSuccess, which delegates to processSignResult. That method makes a second GET
 * request and fills Result with payInfo and mode, throwing ResultException if any step fails.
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

public class RxDoUnionpaySignDeductTask extends RxBasePaymentTask {
    private static final String TAG = RxDoUnionpaySignDeductTask.class.getSimpleName();

    /**
     * Filled only by processSignResult: payInfo holds the order data from the second response, and
     * mode holds its mode value.
     */
    public static class Result implements Serializable {
        public String payInfo;
        public String mode;
    }

    public RxDoUnionpaySignDeductTask(Context context, Session session) {
        super(context, session, Result.class);
    }

    // The first response only carries a url; the actual union-pay order is fetched from it.
    protected void processSignResult(JSONObject responseJson, Result resultFragment) throws PaymentException {
        // The base class's own success parsing runs on the first response before the redirect is
        // followed.
        super.parseResultInSuccess(responseJson, resultFragment);
        MibiLog.d(TAG, "step 1 success");
        String redirectUrl = null;
        Connection redirectConnection;
        try {
            // optString gives an empty string, not null, when "url" is absent. Any exception while
            // building the connection is wrapped in a ResultException.
            redirectUrl = responseJson.optString("url");
            redirectConnection = ConnectionFactory.createNoAccountConnection(mContext, redirectUrl, false);
        } catch (Exception e) {
            MibiLog.d(TAG, "parse union-pay sign deduct url failed : " + e.getMessage(),e);
            throw new ResultException(e);
        }

        redirectConnection.setUseGet(true);
        JSONObject json = redirectConnection.requestJSON();
        MibiLog.d(TAG, "step 2, get union-pay sign deduct order success");
        // optInt returns 0 when errcode is missing, so such a response fails as errcode 0.
        int errCode = json.optInt("errcode");
        if (errCode == 200) {
            // A response without "mode" gets "00".
            resultFragment.mode = json.optString("mode", "00");
            resultFragment.payInfo = json.optString("payInfo");

            // Treats a null or empty payInfo as a failed order, even though errcode was 200.
            if (TextUtils.isEmpty(resultFragment.payInfo)) {
                MibiLog.d(TAG, "tn is null");
                throw new ResultException("tn is null");
            }
        } else {
            // For example, errcode 500 gives the message "get union-pay sign deduct order failed
            // 500".
            String errMsg = "get union-pay sign deduct order failed " + errCode;
            MibiLog.d(TAG, errMsg);
            throw new ResultException(errMsg);
        }
    }

    @Override
    protected Connection getConnection(SortedParameter extra) {
        String processId = extra.getString("processId");
        Connection connection = null;
        // Sessions from the fake account loader use the no-account endpoint; all others use the
        // account endpoint with mSession.
        if (getSession().isFakeAccountLoader()) {
            connection = ConnectionFactory.createNoAccountConnection(getContext(), CommonConstants.getUrl("p/na/deductSignAndPay/unionpay"));
        } else {
            connection = ConnectionFactory.createAccountConnection(
                    CommonConstants.getUrl("p/deductSignAndPay/unionpay"), mSession);
        }
        SortedParameter para = connection.getParameter();
        para.add("processId", processId);
        para.add("deductChannel", DeductConstants.DeductChannel.UNIONPAY.getChannel());
        return connection;
    }

    @Override
    protected void parseResultInSuccess(JSONObject responseJson, Object resultFragment) throws PaymentException {
        // The cast works because the constructor registers Result.class as the result type.
        processSignResult(responseJson, (Result) resultFragment);
    }
}
