/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://provisioning/connect_device"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___provisioning_connect_device {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.provisioning.ConnectDeviceActivity.class;
    }
}
