/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterService(key = "com.xiaomi.mico.music.player.controller.IK03Bridge"): hands VelvaVioRouter.getService the K03BridgeImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_music_player_controller_IK03Bridge {
    public static Object getImpl() {
        return new com.xiaomi.mico.music.K03BridgeImpl();
    }
}
