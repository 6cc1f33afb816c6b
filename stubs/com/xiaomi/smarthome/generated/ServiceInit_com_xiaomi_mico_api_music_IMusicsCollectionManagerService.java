/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for the service key
 * "com.xiaomi.mico.api.music.IMusicsCollectionManagerService": hands VelvaVioRouter.getService the MusicsCollectionManager.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_music_IMusicsCollectionManagerService {
    public static Object getImpl() {
        return music.collection.MusicsCollectionManager.getInstance();
    }
}
