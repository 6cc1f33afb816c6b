/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * @RouterUri(path = "mico://common/feed_back_tag_list"): hands VelvaVioRouter.getUriClass the page that declares it.
 */
package com.xiaomi.smarthome.generated;

public class UriInit_mico___common_feed_back_tag_list {
    public static Class<?> getImplClass() {
        return com.xiaomi.mico.module.feedback.FeedbackTagListActivity.class;
    }
}
