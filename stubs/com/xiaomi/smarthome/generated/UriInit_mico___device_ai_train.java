/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://device/ai_train"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___device_ai_train {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.tool.embedded.activity.AITrainWebActivity.class;
    }
}
