/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://setting/personal_info"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___setting_personal_info {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.setting.PersonalInfoWebActivity.class;
    }
}
