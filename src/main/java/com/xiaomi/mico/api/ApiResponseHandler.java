package com.xiaomi.mico.api;

import rh.g_2;

/**
 * Lets a request be rescheduled, retried or cancelled by its owner.
 */
public interface ApiResponseHandler {

    g_2 getScheduler();

    void retry(ApiRequest request);

    void cancel(ApiRequest request);
}
