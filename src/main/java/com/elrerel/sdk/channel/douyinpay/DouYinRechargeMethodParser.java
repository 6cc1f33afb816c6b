/*
 * Parses this channel's recharge method. It runs the base parsing first, then reads limits and
 * preset amounts from the nested "data" object and mirrors them into the mibi fields unchanged.
 */
package com.elrerel.sdk.channel.douyinpay;

import com.elrerel.sdk.component.recharge.BaseRechargeMethodParser;
import com.elrerel.sdk.component.recharge.RechargeMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DouYinRechargeMethodParser extends BaseRechargeMethodParser {
    @Override
    public RechargeMethod newRechargeMethod() {
        // The cast in parse expects the object built during base parsing to be this type.
        return new DouYinRechargeMethod();
    }

    @Override
    public RechargeMethod parse(String channel, JSONObject metadata) throws JSONException {
        DouYinRechargeMethod method = (DouYinRechargeMethod) super.parse(channel, metadata);

        // getJSONObject, getLong and getJSONArray throw JSONException when "data", minValue,
        // maxValue or values is missing, so an incomplete entry fails the whole parse.
        JSONObject dataJson = metadata.getJSONObject("data");
        method.mMinMoneyValue = dataJson.getLong("minValue");
        method.mMaxMoneyValue = dataJson.getLong("maxValue");
        // optLong makes warnValue optional; when it is absent or not numeric it becomes 0.
        method.mWarnValue = dataJson.optLong("warnValue");
        JSONArray values = dataJson.getJSONArray("values");

        for (int i = 0; i < values.length(); i++) {
            // Amounts are appended in array order, and a non-numeric entry throws JSONException.
            method.mMoneyValues.add(values.getLong(i));
        }

        // the money values double as the mibi values for this channel
        method.mMinMibiValue = method.mMinMoneyValue;
        method.mMaxMibiValue = method.mMaxMoneyValue;
        method.mWarnMibiValue = method.mWarnValue;
        // Both fields refer to the same list, so a change made through either one shows up in the
        // other.
        method.mMibiValues = method.mMoneyValues;
        return method;
    }
}
