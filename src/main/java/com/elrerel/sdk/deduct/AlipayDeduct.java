/*
 * Defines the deduction channel named ALIPAYDEDUCT, whose payment methods are parsed by
 * DeductMethodParser.
 */
package com.elrerel.sdk.deduct;

import android.content.Context;
import android.content.Intent;

import com.elrerel.sdk.component.recharge.Recharge;
import com.elrerel.sdk.component.recharge.RechargeMethodParser;

public class AlipayDeduct implements Recharge {

    private final String channelName = "ALIPAYDEDUCT";

    @Override
    public String getChannel() {
        return channelName;
    }

    @Override
    public RechargeMethodParser getParser() {
        return new DeductMethodParser();
    }

    @Override
    public boolean available(Context context) {
        return true;
    }

    @Override
    public Intent getEntryIntent(boolean isCombineDeduct) {
        // Returns null for either value of the flag, so this channel supplies no entry screen.
        return null;
    }
}
