/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://home/home"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___home_home {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.home.ui.HomeActivity.class;
    }
}
