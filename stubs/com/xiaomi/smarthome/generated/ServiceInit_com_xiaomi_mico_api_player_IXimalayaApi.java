/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.player.IXimalayaApi": hands VelvaVioRouter.getService the XimalayaAuthManager (the Ximalaya account's link and membership).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_player_IXimalayaApi {
    public static Object getImpl() {
        return com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager.getInstance();
    }
}
