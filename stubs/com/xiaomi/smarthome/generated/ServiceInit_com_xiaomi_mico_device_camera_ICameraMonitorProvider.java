/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.device.camera.ICameraMonitorProvider": hands
 * VelvaVioRouter.getService the camera panel's CameraMonitorProvider.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_device_camera_ICameraMonitorProvider {
    public static Object getImpl() {
        return new com.xiaomi.mico.camera.CameraMonitorProvider();
    }
}
