/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.dialog.INetworkGuideInterceptor": hands VelvaVioRouter.getService the DefaultNetworkGuideInterceptor (the add-a-device guide).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_dialog_INetworkGuideInterceptor {
    public static Object getImpl() {
        return com.xiaomi.mico.dialog.DefaultNetworkGuideInterceptor.INSTANCE;
    }
}
