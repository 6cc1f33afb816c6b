/*
 * Contract for a scheduler plus retry and cancel hooks on an ApiRequest.
 */
package com.xiaomi.mico.api;

import rx.Scheduler;

public interface ApiResponseHandler {

    Scheduler getScheduler();

    void retry(ApiRequest request);

    void cancel(ApiRequest request);
}
