/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://provisioning/wifi_setting_reset_v2"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___provisioning_wifi_setting_reset_v2 {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.provisioning.WifiSettingResetActivityV2.class;
    }
}
