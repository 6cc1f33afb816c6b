/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://device/alarm_volume"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___device_alarm_volume {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.detailpages.reminder.AlarmVolumeActivity.class;
    }
}
