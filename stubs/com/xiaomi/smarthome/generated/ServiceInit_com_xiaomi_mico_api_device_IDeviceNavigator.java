/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.device.IDeviceNavigator": hands VelvaVioRouter.getService
 * the app's DeviceNavigator (the device pages' tone, unbind, call and baby schedule routes).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_device_IDeviceNavigator {
    public static Object getImpl() {
        return new app.detail.DeviceNavigator();
    }
}
