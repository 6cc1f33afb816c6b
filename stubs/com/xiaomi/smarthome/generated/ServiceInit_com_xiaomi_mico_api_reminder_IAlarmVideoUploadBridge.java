/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.reminder.IAlarmVideoUploadBridge": hands VelvaVioRouter.getService the AlarmVideoUploadBridgeImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_reminder_IAlarmVideoUploadBridge {
    public static Object getImpl() {
        return com.xiaomi.mico.setting.alarm.ring.AlarmVideoUploadBridgeImpl.INSTANCE;
    }
}
