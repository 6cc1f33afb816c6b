/*
 * OkHttp interceptor tied to one SmartHomeRc4Api instance. It rejects requests whose String tag
 * differs from the instance's current ssecurity. It then replaces the User-Agent with the shared
 * cached one, forwards the request and reports the elapsed wall-clock time back to the instance.
 */
package com.xiaomi.mico.api.velvavio;

import com.xiaomi.mico.base.AppContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class SmartHomeRc4Api$1 implements Interceptor {
    final SmartHomeRc4Api this$0;

    SmartHomeRc4Api$1(SmartHomeRc4Api api) {
        this.this$0 = api;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Requests with no tag, or a non-String tag, skip the ssecurity check.
        boolean hasStringTag = request.tag() != null && request.tag() instanceof String;
        // requests tagged with a different ssecurity are rejected
        if (hasStringTag && !request.tag().equals(SmartHomeRc4Api.getTokenInfo(this.this$0).ssecurity)) {
            throw new IOException();
        } else {
            // Removing before adding leaves exactly one User-Agent header on the request.
            request = request.newBuilder().removeHeader("User-Agent").addHeader("User-Agent", UserAgentUtil.getUserAgent(AppContext.getAppContext(), IotNetService.getMiId())).build();
            long startTime = System.currentTimeMillis();
            Response response = chain.proceed(request);
            // Math.abs keeps the duration non-negative if the clock moves backward. If proceed
            // throws, nothing is reported.
            SmartHomeRc4Api.reportRequestTime(this.this$0, request, Math.abs(System.currentTimeMillis() - startTime));
            return response;
        }
    }
}
