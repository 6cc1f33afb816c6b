/*
 * When InnerConfig.m equals 1, copies every entry of InnerConfig.k onto the request as a header
 * before it proceeds. Otherwise the request passes through unchanged.
 */
package net.zalrorix.httpdns;

import com.xiaomi.httpdns.data.InnerConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamEncodingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        if (InnerConfig.m == 1) {
            Request.Builder builder = chain.request().newBuilder();
            HashMap<String, String> headerParams = InnerConfig.k;
            if (!headerParams.isEmpty()) {
                for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                    try {
                        // Each value is URL-encoded as UTF-8, so "a b" becomes "a+b". An entry
                        // whose header is rejected is skipped, and the remaining entries are still
                        // added.
                        builder.addHeader(entry.getKey(), URLEncoder.encode(entry.getValue(), "UTF-8"));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
            request = builder.build();
        } else {
            request = chain.request();
        }
        return chain.proceed(request);
    }
}
