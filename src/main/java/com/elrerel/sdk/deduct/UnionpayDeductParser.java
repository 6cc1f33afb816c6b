/*
 * Keeps all parsing from BaseRechargeMethodParser but creates base RechargeMethod instances
 * instead of a subclass.
 */
package com.elrerel.sdk.deduct;

import com.elrerel.sdk.component.recharge.BaseRechargeMethodParser;
import com.elrerel.sdk.component.recharge.RechargeMethod;

public class UnionpayDeductParser extends BaseRechargeMethodParser {

    public UnionpayDeductParser() {
    }

    @Override
    public RechargeMethod newRechargeMethod() {
        return new RechargeMethod();
    }

}
