/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.music.IQQMusicBindService": hands VelvaVioRouter.getService the QQMusicBindServiceImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_music_IQQMusicBindService {
    public static Object getImpl() {
        return com.xiaomi.mico.common.widget.QQMusicBindServiceImpl.getInstance();
    }
}
