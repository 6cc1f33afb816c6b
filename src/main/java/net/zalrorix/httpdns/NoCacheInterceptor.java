/*
 * Adds "Cache-Control: no-store" to every outgoing request. Because addHeader appends, any
 * existing Cache-Control header stays alongside it.
 */
package net.zalrorix.httpdns;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NoCacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().addHeader("Cache-Control", "no-store").build());
    }
}
