/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for the service key
 * "com.xiaomi.mico.api.IHomeInitService": hands VelvaVioRouter.getService the app's HomeInitService, which HomeActivity
 * runs through MicoFactory.getHomeInitService at each Home start (its reminders, pushes and home dialogs).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_IHomeInitService {
    public static Object getImpl() {
        return app.home.HomeInitService.getInstance();
    }
}
