/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.music.ICacheManager": hands VelvaVioRouter.getService the CacheManager (the music pop-ups, VIP bars, bind guides and bind checks).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_music_ICacheManager {
    public static Object getImpl() {
        return com.xiaomi.mico.launch.CacheManager.INSTANCE;
    }
}
