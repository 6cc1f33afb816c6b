/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for the
 * "com.xiaomi.mico.device.polling.IDevicePollingProvider" key that IDevicePollingProvider.get() asks for:
 * hands VelvaVioRouter.getService the DevicePollingProviderImpl (the one IDevicePollingProvider the app has).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_device_polling_IDevicePollingProvider {
    public static Object getImpl() {
        return new com.xiaomi.mico.application.DevicePollingProviderImpl();
    }
}
