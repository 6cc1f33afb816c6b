/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for the
 * "com.xiaomi.mico.device.menu.IDeviceMenuProvider" key that IDeviceMenuProvider.get() asks for: hands
 * VelvaVioRouter.getService the DeviceMenuProviderImpl (the one IDeviceMenuProvider the app has).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_device_menu_IDeviceMenuProvider {
    public static Object getImpl() {
        return new com.xiaomi.mico.main.menuv4.DeviceMenuProviderImpl();
    }
}
