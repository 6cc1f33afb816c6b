/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://setting/device_feedback"): hands VelvaVioRouter.getUriClass the feedback form.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___setting_device_feedback {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.mine.feedback.FeedbackFormActivity.class;
    }
}
