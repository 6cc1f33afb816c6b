/*
 * Keeps all parsing from BaseRechargeMethodParser and only makes WxpayDeductRechargeMethod the
 * type of object it creates.
 */
package com.elrerel.sdk.deduct;

import com.elrerel.sdk.component.recharge.BaseRechargeMethodParser;
import com.elrerel.sdk.component.recharge.RechargeMethod;

public class WxpayDeductParser extends BaseRechargeMethodParser {

    public WxpayDeductParser() {
    }

    @Override
    public RechargeMethod newRechargeMethod() {
        return new WxpayDeductRechargeMethod();
    }
}
