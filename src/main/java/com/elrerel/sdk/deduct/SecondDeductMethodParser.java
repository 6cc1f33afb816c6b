/*
 * Behaves the same as DeductMethodParser: it creates DeductRechargeMethod instances and leaves all
 * parsing to BaseRechargeMethodParser.
 */
package com.elrerel.sdk.deduct;

import com.elrerel.sdk.component.recharge.BaseRechargeMethodParser;
import com.elrerel.sdk.component.recharge.RechargeMethod;

public class SecondDeductMethodParser extends BaseRechargeMethodParser {

    public SecondDeductMethodParser() {
    }

    @Override
    public RechargeMethod newRechargeMethod() {
        return new DeductRechargeMethod();
    }
}
