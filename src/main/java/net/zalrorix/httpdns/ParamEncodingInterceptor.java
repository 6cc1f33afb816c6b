package net.zalrorix.httpdns;

import com.xiaomi.httpdns.data.InnerConfig;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParamEncodingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        if (InnerConfig.m == 1) {
            Request.Builder builder = chain.request().newBuilder();
            HashMap hashMap = InnerConfig.k;
            if (!hashMap.isEmpty()) {
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    try {
                        builder.addHeader((String) entry.getKey(), URLEncoder.encode((String) entry.getValue(), "UTF-8"));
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
