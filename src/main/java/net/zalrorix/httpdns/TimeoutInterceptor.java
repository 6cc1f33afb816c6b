/*
 * Sets per-chain timeouts for every request passing through, whatever the client's own settings:
 * connect and read get 1500 ms, and write gets 1000 ms.
 */
package net.zalrorix.httpdns;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeoutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        return chain.withConnectTimeout(1500, timeUnit).withReadTimeout(1500, timeUnit).withWriteTimeout(1000, timeUnit).proceed(request);
    }
}
