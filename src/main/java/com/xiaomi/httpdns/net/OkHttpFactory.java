package com.xiaomi.httpdns.net;

import net.zalrorix.httpdns.CustomServerDns;
import net.zalrorix.httpdns.ServerUrls;
import net.zalrorix.httpdns.FallbackDns;
import net.zalrorix.httpdns.NoCacheInterceptor;
import net.zalrorix.httpdns.ParamEncodingInterceptor;
import net.zalrorix.httpdns.TimeoutInterceptor;
import net.zalrorix.httpdns.TimingEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.TlsVersion;

public abstract class OkHttpFactory {

    public static volatile OkHttpClient httpClient;
    public static volatile OkHttpClient plainClient;
    public static volatile OkHttpClient debugClient;

    public static final ConnectionPool connectionPool = new ConnectionPool(5, 10, TimeUnit.MINUTES);

    public static final List<Protocol> protocols = new ArrayList<Protocol>() {
        {
            add(Protocol.HTTP_2);
            add(Protocol.HTTP_1_1);
            add(Protocol.QUIC);
        }
    };

    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (OkHttpFactory.class) {
                if (httpClient == null) {
                    httpClient = createBuilder(new CustomServerDns(ServerUrls.DEFAULT), '\u0002')
                            .build();
                }
            }
        }
        return httpClient;
    }

    public static OkHttpClient getDebugClient() {
        if (debugClient == null) {
            synchronized (OkHttpFactory.class) {
                if (debugClient == null) {
                    debugClient = createBuilder(new FallbackDns(), '\u0001')
                            .build();
                }
            }
        }
        return debugClient;
    }

    /**
     * 使用系统 DNS 解析
     */
    public static OkHttpClient getPlainClient() {
        if (plainClient == null) {
            synchronized (OkHttpFactory.class) {
                if (plainClient == null) {
                    plainClient = createBuilder(null, '\u0004')
                            .build();
                }
            }
        }
        return plainClient;
    }

    public static OkHttpClient.Builder createBuilder(Dns dns, char flag) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionPool(connectionPool)
                .connectionSpecs(Collections.singletonList(new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_0, TlsVersion.TLS_1_1, TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
                        .build()))
                .protocols(protocols)
                .addInterceptor(new TimeoutInterceptor())
                .addInterceptor(new NoCacheInterceptor())
                .retryOnConnectionFailure(true)
                .dns(dns == null ? Dns.SYSTEM : dns);

        // flag 1 additionally attaches the event listener and the extra interceptor
        if (flag == '\u0001') {
            builder.eventListener(new TimingEventListener());
            builder.addInterceptor(new ParamEncodingInterceptor());
        }
        return builder;
    }
}
