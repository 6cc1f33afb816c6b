/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.voip.IVoipContactService": hands VelvaVioRouter.getService the VoipContactServiceImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_voip_IVoipContactService {
    public static Object getImpl() {
        return com.xiaomi.mico.common.widget.VoipContactServiceImpl.getInstance();
    }
}
