/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://setting/usage_help"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___setting_usage_help {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.mine.usagehelp.UsageHelpActivity.class;
    }
}
