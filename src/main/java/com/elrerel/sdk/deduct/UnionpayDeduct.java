/*
 * Defines the deduction channel named UNIONPAYDEDUCT, which always reports itself available and
 * gives no entry intent.
 */
package com.elrerel.sdk.deduct;

import android.content.Context;
import android.content.Intent;

import com.elrerel.sdk.component.recharge.Recharge;
import com.elrerel.sdk.component.recharge.RechargeMethodParser;

public class UnionpayDeduct implements Recharge {
    private final String channelName = "UNIONPAYDEDUCT";

    @Override
    public String getChannel() {
        return channelName;
    }

    @Override
    public RechargeMethodParser getParser() {
        // This parser creates plain RechargeMethod objects rather than the deduct subtype.
        return new UnionpayDeductParser();
    }

    @Override
    public boolean available(Context context) {
        return true;
    }

    @Override
    public Intent getEntryIntent(boolean isCombineDeduct) {
        return null;
    }
}
