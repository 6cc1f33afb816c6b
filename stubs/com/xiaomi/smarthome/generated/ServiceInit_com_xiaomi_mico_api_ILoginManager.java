/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterService(key = "com.xiaomi.mico.api.ILoginManager"): hands VelvaVioRouter.getService the LoginManager.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_ILoginManager {
    public static Object getImpl() {
        return com.xiaomi.mico.api.LoginManager.getInstance();
    }
}
