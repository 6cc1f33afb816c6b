/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.startconfig.IStartConfigService": hands VelvaVioRouter.getService the AppConfigMgr (the start config).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_startconfig_IStartConfigService {
    public static Object getImpl() {
        return com.xiaomi.mico.launch.startconfig.AppConfigMgr.INSTANCE;
    }
}
