/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.music.IAlarmRingAudioBridge": hands VelvaVioRouter.getService the AlarmRingAudioBridgeImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_music_IAlarmRingAudioBridge {
    public static Object getImpl() {
        return com.xiaomi.mico.setting.alarm.ring.AlarmRingAudioBridgeImpl.getInstance();
    }
}
