/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.device.IDeviceRepositoryProvider": hands VelvaVioRouter.getService
 * the DeviceRepositoryProvider.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_device_IDeviceRepositoryProvider {
    public static Object getImpl() {
        return com.xiaomi.mico.device.repo.DeviceRepositoryProvider.getInstance();
    }
}
