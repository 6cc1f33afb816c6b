/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.player.IMiAudioBookApi": hands VelvaVioRouter.getService the MiAudioBookApi (the audio book membership and its deduction contract).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_player_IMiAudioBookApi {
    public static Object getImpl() {
        return com.xiaomi.mico.tool.embedded.activity.oauth.MiAudioBookApi.getInstance();
    }
}
