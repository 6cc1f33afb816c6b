/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.player.IPlayerStatusTrackService": hands VelvaVioRouter.getService the PlayerEventBus (the speaker's player status for the pages).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_player_IPlayerStatusTrackService {
    public static Object getImpl() {
        return com.xiaomi.mico.music.player.PlayerEventBus.getInstance();
    }
}
