/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://login/no_login"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___login_no_login {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.main.NoLoginActivity.class;
    }
}
