/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.IFlutterManager": hands VelvaVioRouter.getService the FlutterManagerImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_IFlutterManager {
    public static Object getImpl() {
        return com.xiaomi.mico.common.application.FlutterManagerImpl.obtainInstance();
    }
}
