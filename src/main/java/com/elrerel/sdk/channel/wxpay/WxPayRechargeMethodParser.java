/*
 * Builds a WxPayRechargeMethod from a JSON block. The base parser runs first, then this reads the
 * min, max, optional warn value and the values list from "data". The Mibi fields are then set
 * equal to the money fields.
 */
package com.elrerel.sdk.channel.wxpay;

import com.elrerel.sdk.component.recharge.BaseRechargeMethodParser;
import com.elrerel.sdk.component.recharge.PaytoolRechargeMethod;
import com.elrerel.sdk.component.recharge.RechargeMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WxPayRechargeMethodParser extends BaseRechargeMethodParser {
    @Override
    public RechargeMethod newRechargeMethod() {
        return new WxPayRechargeMethod();
    }

    @Override
    public RechargeMethod parse(String code, JSONObject json) throws JSONException {
        // The cast throws ClassCastException unless the base parse returns the object made by
        // newRechargeMethod.
        PaytoolRechargeMethod method = (WxPayRechargeMethod) super.parse(code, json);

        JSONObject data = json.getJSONObject("data");
        method.mMinMoneyValue = data.getLong("minValue");
        method.mMaxMoneyValue = data.getLong("maxValue");
        // optLong yields 0 when warnValue is absent, while the getLong calls throw JSONException
        // on a missing minValue or maxValue.
        method.mWarnValue = data.optLong("warnValue");
        JSONArray array = data.getJSONArray("values");
        for (int i = 0; i < array.length(); i++) {
            method.mMoneyValues.add(array.getLong(i));
        }

        method.mMinMibiValue = method.mMinMoneyValue;
        method.mMaxMibiValue = method.mMaxMoneyValue;
        method.mWarnMibiValue = method.mWarnValue;
        // Both fields now refer to the same list, so a change made through either one shows in the
        // other.
        method.mMibiValues = method.mMoneyValues;

        return method;
    }
}
