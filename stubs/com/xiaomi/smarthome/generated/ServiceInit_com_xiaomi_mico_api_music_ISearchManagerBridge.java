/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.music.ISearchManagerBridge": hands VelvaVioRouter.getService the SearchManager.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_music_ISearchManagerBridge {
    public static Object getImpl() {
        return com.xiaomi.mico.music.search.SearchManager.INSTANCE;
    }
}
