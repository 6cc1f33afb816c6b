/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://device/spatial_audio"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___device_spatial_audio {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.audio.SpatialAudioActivityV4.class;
    }
}
