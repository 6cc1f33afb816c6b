/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.base.api.IBaseActivityApi": hands VelvaVioRouter.getService the ChannelSourceTracker (the pages' channel source and the add-a-device guide before content).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_base_api_IBaseActivityApi {
    public static Object getImpl() {
        return com.xiaomi.mico.base.ChannelSourceTracker.INSTANCE;
    }
}
