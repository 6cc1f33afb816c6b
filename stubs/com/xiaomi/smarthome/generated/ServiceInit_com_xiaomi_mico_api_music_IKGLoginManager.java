/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.music.IKGLoginManager": hands VelvaVioRouter.getService the KGLoginManager (the KuGou account's binding).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_music_IKGLoginManager {
    public static Object getImpl() {
        return com.xiaomi.mico.music.login.KGLoginManager.INSTANCE;
    }
}
