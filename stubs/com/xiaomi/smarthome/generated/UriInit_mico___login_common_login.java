/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://login/common_login"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___login_common_login {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.login.LoginActivity.class;
    }
}
