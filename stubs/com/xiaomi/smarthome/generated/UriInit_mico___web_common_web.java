/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://web/common_web"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___web_common_web {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.web.MiuixWebActivity.class;
    }
}
