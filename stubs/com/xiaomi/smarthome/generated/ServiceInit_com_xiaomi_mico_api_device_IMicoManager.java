/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterService(key = "com.xiaomi.mico.api.device.IMicoManager"): hands VelvaVioRouter.getService the MicoManager.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_device_IMicoManager {
    public static Object getImpl() {
        return com.xiaomi.mico.application.MicoManager.getInstance();
    }
}
