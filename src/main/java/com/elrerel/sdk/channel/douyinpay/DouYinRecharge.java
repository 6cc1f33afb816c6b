/*
 * Registers DouYinPay as a recharge channel. It identifies the channel by "DOUYINPAY", supplies an
 * implicit intent with the channel's action to open the payment screen, and returns a parser for
 * the channel's method metadata. available returns true for every context, so the channel is never
 * filtered out here.
 */
package com.elrerel.sdk.channel.douyinpay;

import android.content.Context;
import android.content.Intent;

import com.elrerel.sdk.component.recharge.Recharge;
import com.elrerel.sdk.component.recharge.RechargeMethodParser;

public class DouYinRecharge implements Recharge {
    public final static String CHANNEL = "DOUYINPAY";

    @Override
    public String getChannel() {
        return CHANNEL;
    }

    @Override
    public Intent getEntryIntent(boolean isMini) {
        // isMini is ignored; both cases get the same action intent.
        return new Intent("com.elrerel.sdk.action.DOUYINPAY");
    }

    @Override
    public RechargeMethodParser getParser() {
        // A new parser is returned on each call, so no parser state is shared between parses.
        return new DouYinRechargeMethodParser();
    }

    @Override
    public boolean available(Context context) {
        return true;
    }
}
