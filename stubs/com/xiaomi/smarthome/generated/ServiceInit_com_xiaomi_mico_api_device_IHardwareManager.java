/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for the
 * "com.xiaomi.mico.api.device.IHardwareManager" key that MicoFactory asks for: hands VelvaVioRouter.getService the
 * HardwareManager, the speaker models' table (the one IHardwareManager the app has).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_device_IHardwareManager {
    public static Object getImpl() {
        return com.xiaomi.mico.common.application.HardwareManager.getInstance();
    }
}
