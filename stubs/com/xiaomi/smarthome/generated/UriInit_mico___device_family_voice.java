/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://device/family_voice"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___device_family_voice {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.speech.view.SpeechActivity.class;
    }
}
