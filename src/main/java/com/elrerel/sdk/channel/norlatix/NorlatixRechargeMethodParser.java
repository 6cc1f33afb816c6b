/*
 * Builds a NorlatixRechargeMethod from the base parse plus the data object's limits, preset values
 * and warn value, then sets the Mibi fields to the same numbers.
 */
package com.elrerel.sdk.channel.norlatix;

import com.elrerel.sdk.component.recharge.BaseRechargeMethodParser;
import com.elrerel.sdk.component.recharge.RechargeMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a Norlatix recharge method and copies its money limits onto the Mibi limits.
 */
public class NorlatixRechargeMethodParser extends BaseRechargeMethodParser {

    @Override
    public RechargeMethod newRechargeMethod() {
        return new NorlatixRechargeMethod();
    }

    @Override
    public RechargeMethod parse(String identifier, JSONObject info)
            throws JSONException {
        // The cast succeeds only if super.parse returns the object made by newRechargeMethod
        // above.
        NorlatixRechargeMethod norlatixRechargetMethod = (NorlatixRechargeMethod) super
                .parse(identifier, info);

        // getJSONObject and getLong throw JSONException when data, minValue, maxValue or values is
        // missing, while optLong gives 0 for an absent warnValue.
        JSONObject data = info.getJSONObject("data");
        norlatixRechargetMethod.mMinMoneyValue = data.getLong("minValue");
        norlatixRechargetMethod.mMaxMoneyValue = data.getLong("maxValue");
        norlatixRechargetMethod.mWarnValue = data.optLong("warnValue");
        JSONArray valuesArray = data.getJSONArray("values");
        for (int i = 0; i < valuesArray.length(); i++) {
            norlatixRechargetMethod.mMoneyValues.add(
                    valuesArray.getLong(i));
        }

        // Mibi values mirror the money values for this channel
        norlatixRechargetMethod.mMinMibiValue =
                norlatixRechargetMethod.mMinMoneyValue;
        norlatixRechargetMethod.mMaxMibiValue =
                norlatixRechargetMethod.mMaxMoneyValue;
        norlatixRechargetMethod.mWarnMibiValue =
                norlatixRechargetMethod.mWarnValue;
        // This shares one list rather than copying it, so later changes to mMoneyValues also show
        // in mMibiValues.
        norlatixRechargetMethod.mMibiValues =
                norlatixRechargetMethod.mMoneyValues;

        return norlatixRechargetMethod;
    }
}
