/*
 * Stand-in for what the router library's annotation processor (which can't be had) generates for
 * the service key "com.xiaomi.mico.api.IFeedbackManager": hands VelvaVioRouter.getService the FeedbackManagerImpl.
 */
package com.xiaomi.smarthome.generated;

public class ServiceInit_com_xiaomi_mico_api_IFeedbackManager {
    public static Object getImpl() {
        return feedback.FeedbackManagerImpl.getInstance();
    }
}
