/*
 * Sends HTTP GET and POST calls for the React Native module through one lazily built OkHttpClient,
 * and returns each reply as an RxJava Observable. doGet and doPost build a URL from a base and a
 * path. They refuse any result whose scheme, host or port differs from the base, then pass the
 * request to sendRequest. sendRequest first writes account and device cookies for the target host
 * into the shared cookie jar, which the client reads back when the call runs. A 401 reply becomes
 * an error; every other reply, whatever its status, is emitted for the caller to read and close.
 */
package com.xiaomi.smarthome.sdk.impl;

import android.text.TextUtils;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.interceptor.LoggingInterceptor;
import com.xiaomi.mico.api.interceptor.ParamsInterceptor;
import com.xiaomi.mico.api.interceptor.UAInterceptor;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoApiIdentity;
import com.xiaomi.mico.application.MicoManager;
import logging.AppLog;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * Process-wide singleton: the cookie jar is made once in the constructor and the client once on
 * first use, so all requests share connections, interceptors and stored cookies.
 */
public class MicoApiManager {
    private static final String TAG = "MicoApiManager";

    private final CookieJar mCookieJar;
    private volatile OkHttpClient mOkHttpClient;

    private static volatile MicoApiManager sInstance = null;

    private MicoApiManager() {
        mCookieJar = new XiaoaiCookieJar();
    }

    // Returns the number of parameters that were added to the query.
    private int addQueryParameter(HttpUrl.Builder builder, Map<String, Object> params) {
        if (builder == null) {
            return 0;
        }
        if (params == null || params.isEmpty()) {
            return 0;
        }

        int added = 0;
        for (String key : params.keySet()) {
            String value = params.get(key).toString();
            // An entry whose key or whose value's toString is empty is skipped; for example
            // {deviceId: "", key: "x"} adds only key and returns 1.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            builder.addQueryParameter(key, value);
            added++;
        }
        return added;
    }

    /**
     * Builds five cookies named userId, serviceToken, deviceId, sn and hardware, each scoped to
     * the request host with path / and marked secure on https. The one builder is reused, so each
     * build keeps domain, path and secure flag and swaps only name and value. Values are read from
     * LoginManager and MicoManager at call time, and tag picks the service token.
     */
    private List<Cookie> getCookies(HttpUrl httpUrl, String tag) {
        Cookie.Builder builder = new Cookie.Builder();
        builder.domain(httpUrl.host()).path("/");
        if (httpUrl.isHttps()) {
            builder.secure();
        }

        List<Cookie> cookies = new ArrayList<>();

        builder.name("userId").value(LoginManager.getInstance().getPassportInfo().getUserId());
        cookies.add(builder.build());

        builder.name("serviceToken").value(LoginManager.getInstance().getServiceInfo(tag).getServiceToken());
        cookies.add(builder.build());

        builder.name("deviceId").value(MicoManager.getInstance().getCurrentDeviceId());
        cookies.add(builder.build());

        builder.name("sn").value(MicoManager.getInstance().getCurrentMicoSN());
        cookies.add(builder.build());

        builder.name("hardware").value(MicoManager.getInstance().getCurrentMico().hardware);
        cookies.add(builder.build());
        return cookies;
    }

    /**
     * Builds the client at most once, using a double check around a lock on the TAG constant.
     */
    private OkHttpClient getHttpClient() {
        if (mOkHttpClient == null) {
            synchronized (TAG) {
                if (mOkHttpClient == null) {
                    // Calls run on a pool of 6 core threads with a 60-second idle keep-alive;
                    // timeouts are 5 s to connect, 30 s to write and 15 s to read, and
                    // interceptors run in the order added.
                    Dispatcher dispatcher = new Dispatcher(new ThreadPoolExecutor(6, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(), Util.threadFactory("OkHttp Dispatcher", false)));
                    mOkHttpClient = new OkHttpClient.Builder()
                            .dispatcher(dispatcher)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(15, TimeUnit.SECONDS)
                            .addInterceptor(new ParamsInterceptor())
                            .addInterceptor(new UAInterceptor(MicoApplication.getGlobalContext()))
                            .addInterceptor(new LoggingInterceptor(new MicoApiIdentity("MICO.api_rnsdk")))
                            .cookieJar(mCookieJar)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

    public static MicoApiManager getInstance() {
        if (sInstance == null) {
            synchronized (MicoApiManager.class) {
                if (sInstance == null) {
                    sInstance = new MicoApiManager();
                }
            }
        }
        return sInstance;
    }

    private Observable<Response> sendRequest(final Request request) {
        final HttpUrl httpUrl = request.url();
        final OkHttpClient client = getHttpClient();

        // Store the account and device cookies for this host before the call is made.
        List<Cookie> cookies = getCookies(httpUrl, ApiConstants.MICO_SID);
        // The jar replaces cookies of the same names for this scheme and host. Later requests to the host use
        // these cookies until the next save. The cookies are captured when the Observable is
        // created, not when it is subscribed.
        client.cookieJar().saveFromResponse(httpUrl, cookies);

        // Observable.create runs this lambda on each subscription, so every subscriber enqueues a
        // new call, and emissions arrive on OkHttp dispatcher threads.
        return Observable.create(emitter -> client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                emitter.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A 401 is closed here because it never reaches the subscriber; any other status,
                // 4xx and 5xx included, is emitted, and the subscriber must close the body.
                if (response.code() == 401) {
                    AppLog.logger.warn("MicoApiManagersendRequest error: 401");
                    response.close();
                    emitter.onError(new InvalidAuthTokenException());
                } else {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        }));
    }

    /**
     * Keeps cookies per scheme and host only, so http and https to one host are separate entries
     * and port and path play no part.
     */
    static class XiaoaiCookieJar implements CookieJar {
        private Map<String, List<Cookie>> mCookieMap = new ConcurrentHashMap<>();

        /**
         * Returns the stored list as is, without checking expiry or path.
         */
        @Override
        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
            String key = httpUrl.scheme() + "://" + httpUrl.host();
            List<Cookie> cookies = mCookieMap.get(key);
            return cookies != null ? cookies : new ArrayList<>();
        }

        /**
         * Old cookies whose names are absent from the new list come first, then the new list; old
         * [userId=a, foo=b] with new [userId=c] gives [foo=b, userId=c]. A fresh list replaces the
         * old one, so the unlocked loadForRequest never sees a half-built list, and the lock keeps
         * two saves to one key from dropping each other's entries.
         */
        @Override
        public synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            String key = httpUrl.scheme() + "://" + httpUrl.host();
            List<Cookie> merged = new ArrayList<>();
            List<Cookie> old = mCookieMap.get(key);
            if (old != null) {
                for (Cookie cookie : old) {
                    if (!containsName(list, cookie.name())) {
                        merged.add(cookie);
                    }
                }
            }
            merged.addAll(list);
            mCookieMap.put(key, merged);
        }

        private static boolean containsName(List<Cookie> cookies, String name) {
            for (Cookie cookie : cookies) {
                if (cookie.name().equals(name)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Extends IOException so a 401 reaches subscribers through onError, as a network failure does.
     */
    private class InvalidAuthTokenException extends IOException {
    }

    /**
     * Compares scheme, host and effective port only, so path and query may differ; HttpUrl fills
     * in the default port, so an https URL with and without :443 match.
     */
    private static boolean isSameOrigin(HttpUrl base, HttpUrl url) {
        return base.scheme().equals(url.scheme())
                && base.host().equals(url.host())
                && base.port() == url.port();
    }

    /**
     * Skips only null values; unlike addQueryParameter, it keeps an empty string, so deviceId ""
     * is sent as an empty form field.
     */
    private RequestBody toRequestBody(final Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            final Object param = params.get(key);
            if (param != null) {
                builder.add(key, param.toString());
            }
        }
        return builder.build();
    }

    public Observable<Response> doGet(String baseUrl, String path, final Map<String, Object> params) {
        HttpUrl.Builder builder;
        // Joins by string and adds a slash when needed: base B with path v1/x or with path /v1/x
        // gives B/v1/x.
        if (!TextUtils.isEmpty(path)) {
            if (path.startsWith("/")) {
                builder = HttpUrl.parse(baseUrl + path).newBuilder();
            } else {
                builder = HttpUrl.parse(baseUrl + "/" + path).newBuilder();
            }
        } else {
            builder = HttpUrl.parse(baseUrl).newBuilder();
        }

        if (params != null && !params.isEmpty()) {
            addQueryParameter(builder, params);
        }
        final HttpUrl url = builder.build();
        // The joined string is parsed afresh, so a path that changes scheme, host or port yields
        // an error Observable and sends nothing.
        if (!isSameOrigin(HttpUrl.parse(baseUrl), url)) {
            return Observable.error(new IOException("Request URL does not match base URL host"));
        }

        Request.Builder build = new Request.Builder();
        build.url(url);
        build.get();

        return sendRequest(build.build());
    }

    /**
     * Unlike doGet, this resolves relativeUrl by standard URL rules: /remote/ubus replaces the
     * whole base path, a/b replaces only the base's last segment, and an absolute URL to another
     * host then fails the origin check.
     */
    public Observable<Response> doPost(String baseUrl, String relativeUrl, final Map<String, Object> params) {
        HttpUrl.Builder builder;
        if (!TextUtils.isEmpty(relativeUrl)) {
            builder = HttpUrl.parse(baseUrl).resolve(relativeUrl).newBuilder();
        } else {
            builder = HttpUrl.parse(baseUrl).newBuilder();
        }
        final HttpUrl url = builder.build();
        if (!isSameOrigin(HttpUrl.parse(baseUrl), url)) {
            return Observable.error(new IOException("Request URL does not match base URL host"));
        }
        Request.Builder build = new Request.Builder();
        build.url(url);

        if (params != null && !params.isEmpty()) {
            build.post(toRequestBody(params));
        } else {
            // OkHttp needs a body for POST, so an empty one with no media type is sent when there
            // are no params.
            build.post(RequestBody.create(null, ""));
        }
        return sendRequest(build.build());
    }
}
