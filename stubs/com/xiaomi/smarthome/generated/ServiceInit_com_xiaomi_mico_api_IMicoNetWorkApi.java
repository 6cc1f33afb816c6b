/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterService(key = "com.xiaomi.mico.api.IMicoNetWorkApi"): hands VelvaVioRouter.getService the
 * MicoNetWorkApiImp (the requests' cookie jar, which adds the device cookies of a device's pages).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_IMicoNetWorkApi {
    public static Object getImpl() {
        return com.xiaomi.mico.api.MicoNetWorkApiImp.getInstance();
    }
}
