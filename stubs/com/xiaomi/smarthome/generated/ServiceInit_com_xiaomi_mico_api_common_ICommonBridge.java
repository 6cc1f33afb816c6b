/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.common.ICommonBridge": hands VelvaVioRouter.getService the CommonBridgeImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_common_ICommonBridge {
    public static Object getImpl() {
        return com.xiaomi.mico.common.application.CommonBridgeImpl.getOrCreateInstance();
    }
}
