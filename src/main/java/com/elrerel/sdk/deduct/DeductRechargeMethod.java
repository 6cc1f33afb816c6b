/*
 * A RechargeMethod subtype with no added fields or behavior.
 */
package com.elrerel.sdk.deduct;

import com.elrerel.sdk.component.recharge.RechargeMethod;

public class DeductRechargeMethod extends RechargeMethod {


    public DeductRechargeMethod() {
    }
}
