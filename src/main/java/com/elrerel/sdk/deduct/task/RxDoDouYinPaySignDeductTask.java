/*
 * Requests Douyin Pay signing parameters for a deduct process in two network steps. getConnection
 * sends the processId and the Douyin Pay deduct channel to the account-bound sign-and-pay
 * endpoint. When that call succeeds, fetchSignParams reads a follow-up url from its response,
 * fetches that url with a GET over a connection without an account, and requires errcode 200.
 * Result.parsePayInfo then unpacks the nested payInfo JSON into a key-to-value map that callers
 * read through getParams, and failures at each stage surface as ResultException.
 */
package com.elrerel.sdk.deduct.task;

import android.content.Context;

import com.elrerel.sdk.common.CommonConstants;
import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.Utils;
import com.elrerel.sdk.common.exception.PaymentException;
import com.elrerel.sdk.common.exception.ResultException;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.deduct.DeductConstants;
import com.elrerel.sdk.network.Connection;
import com.elrerel.sdk.network.ConnectionFactory;
import com.elrerel.sdk.task.RxBasePaymentTask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抖音支付签约获取payInfo信息
 */
public class RxDoDouYinPaySignDeductTask extends RxBasePaymentTask {

    private static final String TAG = "RxDopaySignDeduct";

    public RxDoDouYinPaySignDeductTask(Context context, Session session) {
        super(context, session, Result.class);
    }

    @Override
    protected Connection getConnection(SortedParameter taskParam) {
        // processId is taken from the task parameters and forwarded unchanged in the request
        // parameters.
        String processId = taskParam.getString("processId");
        String url = CommonConstants.getUrl("p/deductSignAndPay/douyinpay");
        Connection connection = ConnectionFactory.createAccountConnection(url, mSession);
        SortedParameter parameter = connection.getParameter();
        parameter.add("processId", processId);
        parameter.add("deductChannel", DeductConstants.DeductChannel.DOUYINPAY.getValue());
        return connection;
    }

    @Override
    protected void parseResultInSuccess(JSONObject json, Object result) throws PaymentException {
        // The cast assumes result is the Result type this task passes to its superclass
        // constructor.
        fetchSignParams(json, (Result) result);
    }

    protected void fetchSignParams(JSONObject json, Result result) throws PaymentException {
        // Superclass parsing of the first response runs before the url is read and the second
        // request is made.
        super.parseResultInSuccess(json, result);
        // A missing url is not rejected here, because optString yields an empty string, and any
        // exception from building the connection below is rethrown as ResultException.
        result.url = json.optString("url");
        Connection urlConnection;
        try {
            urlConnection = ConnectionFactory.createNoAccountConnection(mContext, result.url, false);
        } catch (Exception e) {
            MibiLog.e(TAG, "parse DouYinPaySignDeduct url error ");
            throw new ResultException(e);
        }

        urlConnection.setUseGet(true);
        JSONObject urlObject = urlConnection.requestJSON();
        // optInt returns 0 when errcode is absent, so a response without it fails exactly like any
        // other non-200 code, such as 500.
        int errorCode = urlObject.optInt("errcode");
        if (errorCode != 200) {
            String errorMsg = "get DouYinPaySignDeduct param error , errorCode : " + errorCode;
            MibiLog.e(TAG, errorMsg);
            throw new ResultException(errorMsg);
        }
        result.parsePayInfo(urlObject);
    }

    public static class Result implements Serializable {
        public String url;
        /**
         * Filled by parsePayInfo; getParams returns this same instance, so repeated parses
         * overwrite the seven keys in place.
         */
        private final Map params = new HashMap();

        public Map getParams() {
            return params;
        }

        /**
         * 解析DouYinPaySignDeduct參數信息
         */
        public void parsePayInfo(JSONObject object) throws ResultException {
            try {
                // payInfo arrives as a JSON string and is parsed a second time; if any of the
                // seven keys is missing, a JSONException is thrown and rewrapped below.
                String str = object.getString("payInfo");
                JSONObject payObject = new JSONObject(str);
                String appId = payObject.getString("appid");
                String partnerId = payObject.getString("partnerid");
                String prepayId = payObject.getString("prepayid");
                String packageVal = payObject.getString("package");
                String nonceStr = payObject.getString("noncestr");
                String timeStamp = payObject.getString("timestamp");
                String checkSign = payObject.getString("sign");

                // All seven values go to Utils.checkStrings, and a false result aborts before
                // params is written, so a rejected response leaves the map unchanged.
                String[] toBeCheck = {appId, nonceStr, packageVal, partnerId, prepayId, checkSign, timeStamp};
                if (!Utils.checkStrings(toBeCheck)) {
                    throw new ResultException("RxDoDouYinPaySignDeductTask result has error");
                }

                // The map keys repeat the payInfo field names exactly, so callers look up the same
                // lowercase keys the server sent.
                params.put("appid", appId);
                params.put("partnerid", partnerId);
                params.put("prepayid", prepayId);
                params.put("package", packageVal);
                params.put("noncestr", nonceStr);
                params.put("timestamp", timeStamp);
                params.put("sign", checkSign);

            } catch (JSONException ex) {
                MibiLog.d(TAG, "RxDoDouYinPaySignDeductTask parseOrderResult json exception", ex);
                throw new ResultException(ex);
            }
        }
    }
}
