/*
 * Adds no fields or behavior; it gives the parser a concrete type to create and cast.
 */
package com.elrerel.sdk.channel.douyinpay;

import com.elrerel.sdk.component.recharge.PaytoolRechargeMethod;

public class DouYinRechargeMethod extends PaytoolRechargeMethod {
}
