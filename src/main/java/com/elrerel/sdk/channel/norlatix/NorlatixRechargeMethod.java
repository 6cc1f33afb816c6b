package com.elrerel.sdk.channel.norlatix;

import com.elrerel.sdk.component.recharge.PaytoolRechargeMethod;

/**
 * Adds nothing to PaytoolRechargeMethod. It is the type NorlatixRechargeMethodParser creates and
 * casts to.
 */
public class NorlatixRechargeMethod extends PaytoolRechargeMethod {

}
