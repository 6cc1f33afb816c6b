/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.music.IINEMusicOauth": hands VelvaVioRouter.getService the NeteaseOauth (the Netease account's link).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_music_IINEMusicOauth {
    public static Object getImpl() {
        return com.xiaomi.mico.tool.embedded.activity.oauth.NeteaseOauth.getInstance();
    }
}
