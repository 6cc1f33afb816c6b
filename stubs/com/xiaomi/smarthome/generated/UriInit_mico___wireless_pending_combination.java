/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://wireless/pending_combination"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___wireless_pending_combination {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.wireless.WirelessPendingCombinationActivity.class;
    }
}
