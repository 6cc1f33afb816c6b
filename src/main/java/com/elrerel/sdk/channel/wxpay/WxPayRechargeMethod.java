package com.elrerel.sdk.channel.wxpay;

import com.elrerel.sdk.component.recharge.PaytoolRechargeMethod;

/**
 * 微信充值方式
 */
public class WxPayRechargeMethod extends PaytoolRechargeMethod {
}
