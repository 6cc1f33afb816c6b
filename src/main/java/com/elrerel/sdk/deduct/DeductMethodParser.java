/*
 * Keeps all parsing from BaseRechargeMethodParser and only chooses DeductRechargeMethod as the
 * type of object it creates.
 */
package com.elrerel.sdk.deduct;

import com.elrerel.sdk.component.recharge.BaseRechargeMethodParser;
import com.elrerel.sdk.component.recharge.RechargeMethod;

public class DeductMethodParser extends BaseRechargeMethodParser {

    public DeductMethodParser() {
    }

    @Override
    public RechargeMethod newRechargeMethod() {
        return new DeductRechargeMethod();
    }
}
