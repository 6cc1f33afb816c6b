/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterService(key = "com.xiaomi.mico.music.player.controller.ISessionPlayerService"): hands VelvaVioRouter.getService the SessionPlayerServiceImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_music_player_controller_ISessionPlayerService {
    public static Object getImpl() {
        return com.xiaomi.mico.music.player.SessionPlayerServiceImpl.getInstance();
    }
}
