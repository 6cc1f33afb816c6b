/*
 * Creates a DouYin pay order in two requests: getConnection sends processId and chargeFee to the
 * recharge endpoint with the account session, and parseResultInSuccess then follows the url in
 * that response with a GET that uses no account. parseOrderResult checks the seven order fields
 * and copies them into Result, whose toMap turns them back into the same JSON keys for DyPay.
 * Failures after the first response reaches requestOrderInfo surface as ResultException.
 */
package com.elrerel.sdk.channel.douyinpay.task;

import android.content.Context;

import com.elrerel.sdk.common.CommonConstants;
import com.elrerel.sdk.common.SortedParameter;
import com.elrerel.sdk.common.Utils;
import com.elrerel.sdk.common.exception.PaymentException;
import com.elrerel.sdk.common.exception.ResultException;
import com.elrerel.sdk.common.session.Session;
import com.elrerel.sdk.common.utils.MibiLog;
import com.elrerel.sdk.network.Connection;
import com.elrerel.sdk.network.ConnectionFactory;
import com.elrerel.sdk.task.RxBasePaymentTask;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RxDouYinPayTask extends RxBasePaymentTask {


    public RxDouYinPayTask(Context context, Session session){
        // Result.class goes to the base task; parseResultInSuccess and the model's listener both
        // cast the result object to Result, so these must agree.
        super(context,session,Result.class);
    }

    private void parseOrderResult(JSONObject json, Result result) throws ResultException {
        MibiLog.d("RxDouYinPayTask", "parseDouYinPayOrderResult");
        try {
            String appId = json.getString("appid");
            String partnerId = json.getString("partnerid");
            String prepayId = json.getString("prepayid");
            String packageValue = json.getString("package");
            String nonceStr = json.getString("noncestr");
            String timeStamp = json.getString("timestamp");
            String sign = json.getString("sign");

            // Fields are assigned only after every getString and this check succeed, so on failure
            // result keeps its earlier values; a missing key makes getString throw JSONException,
            // which is wrapped below.
            if (!Utils.checkStrings(appId, partnerId, prepayId, packageValue, nonceStr,
                    timeStamp, sign)) {
                throw new ResultException(
                        "RxDouYinPayTask result has error");
            }

            result.appId = appId;
            result.partnerId = partnerId;
            result.prepayId = prepayId;
            result.packageValue = packageValue;
            result.nonceStr = nonceStr;
            result.timeStamp = timeStamp;
            result.sign = sign;
        } catch (JSONException e) {
            MibiLog.d(
                    "RxDouYinPayTask",
                    "RxDouYinPayTask order json exception", e);
            throw new ResultException(e);
        } catch (ResultException e) {
            MibiLog.d(
                    "RxDouYinPayTask",
                    "RxDouYinPayTask order content exception", e);
            throw e;
        }
    }

    protected void requestOrderInfo(JSONObject json, Result result) throws PaymentException {
        super.parseResultInSuccess(json, result);
        MibiLog.d("RxDouYinPayTask", "step 1 success");
        try {
            String url = json.getString("url");
            Connection conn;
            conn = ConnectionFactory.createNoAccountConnection(mContext, url, false);
            conn.setUseGet(true);
            JSONObject orderJson = conn.requestJSON();
            parseOrderResult(orderJson, result);
        } catch (Exception e) {
            throw new ResultException(e);
        }
    }

    @Override
    protected Connection getConnection(SortedParameter params) {

        String processId = params.getString("processId");
        long chargeFee = params.getLong("chargeFee");

        Connection conn;
        String url = CommonConstants.getUrl("p/recharge/douyinpayApk");
        conn = ConnectionFactory.createAccountConnection(url, getSession());
        // The values are copied into the connection's own parameter set, and the params argument
        // is only read. chargeFee comes in as the long the model added from rechargeValue.
        SortedParameter params2 = conn.getParameter();
        params2.add("processId", processId);
        params2.add("chargeFee", chargeFee);

        return conn;
    }

    @Override
    protected void parseResultInSuccess(JSONObject json, Object obj) throws PaymentException {
        Result result = (Result) obj;
        requestOrderInfo(json, result);
    }

    public static class Result implements Serializable{
        public String appId;
        public String partnerId;
        public String prepayId;
        public String packageValue;
        public String nonceStr;
        public String timeStamp;
        public String sign;

        /**
         * Keys match those parseOrderResult reads, so packageValue goes out under "package"; a
         * field never set is put as null. This raw Map is what DyPay.pay receives in the model.
         */
        public Map toMap() {
            Map map = new HashMap();
            map.put("appid",appId);
            map.put("partnerid",partnerId);
            map.put("prepayid",prepayId);
            map.put("package",packageValue);
            map.put("noncestr",nonceStr);
            map.put("timestamp",timeStamp);
            map.put("sign",sign);
            return map;
        }
    }
}
