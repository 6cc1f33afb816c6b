/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.music.IRecentPlayBridge": hands VelvaVioRouter.getService the RecentPlayBridgeImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_music_IRecentPlayBridge {
    public static Object getImpl() {
        return new com.xiaomi.mico.music.recentplay.RecentPlayBridgeImpl();
    }
}
