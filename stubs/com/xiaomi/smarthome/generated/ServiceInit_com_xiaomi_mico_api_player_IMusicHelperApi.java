/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterService(key = "com.xiaomi.mico.api.player.IMusicHelperApi"): hands VelvaVioRouter.getService the MusicHelperApiImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_player_IMusicHelperApi {
    public static Object getImpl() {
        return com.xiaomi.mico.flow.util.MusicHelperApiImpl.getInstance();
    }
}
