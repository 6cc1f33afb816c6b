/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for the
 * "com.xiaomi.mico.device.helper.IMicroPhoneManager" key that IMicroPhoneManager.get() asks for: hands
 * VelvaVioRouter.getService the MicrophoneManager (the one IMicroPhoneManager the app has).
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_device_helper_IMicroPhoneManager {
    public static Object getImpl() {
        return mico.device.MicrophoneManager.getInstance();
    }
}
