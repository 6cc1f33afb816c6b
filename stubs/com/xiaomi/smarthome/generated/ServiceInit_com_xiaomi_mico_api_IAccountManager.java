/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.IAccountManager": hands VelvaVioRouter.getService the AccountManagerImpl (the signed-in user's id).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_IAccountManager {
    public static Object getImpl() {
        return com.xiaomi.mico.common.application.AccountManagerImpl.getInstance();
    }
}
