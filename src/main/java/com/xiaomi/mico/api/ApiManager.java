package com.xiaomi.mico.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.xiaomi.mico.api.logger.ApiLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Builds the HTTP client and the Retrofit services of the cloud service, and starts requests.
 * getInstance() sends the signed-in account's cookies (LoginManager's, with the device cookies of the page's
 * device: MicoNetWorkApiImp's DeviceScopedCookieJar); getThirdPartyInstance() talks
 * to other services and sends only the cookies set on it.
 */
public class ApiManager {
    private static volatile ApiManager sInstance;
    private static volatile ApiManager sThirdPartyInstance;

    private final boolean thirdParty;
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final Map<String, List<Cookie>> thirdPartyCookies = new ConcurrentHashMap<>();
    private OkHttpClient okHttpClient;
    private ApiLogger logger;
    private Dns dns;
    private EventListener.Factory eventListenerFactory;

    private ApiManager(boolean thirdParty) {
        this.thirdParty = thirdParty;
    }

    public static ApiManager getInstance() {
        if (sInstance == null) {
            synchronized (ApiManager.class) {
                if (sInstance == null) {
                    sInstance = new ApiManager(false);
                }
            }
        }
        return sInstance;
    }

    public static ApiManager getThirdPartyInstance() {
        if (sThirdPartyInstance == null) {
            synchronized (ApiManager.class) {
                if (sThirdPartyInstance == null) {
                    sThirdPartyInstance = new ApiManager(true);
                }
            }
        }
        return sThirdPartyInstance;
    }

    /**
     * Sets the logger, DNS and request monitor of both instances' clients, and starts the account
     * (LoginManager), whose results come back on the main thread.
     */
    public void init(Context context, ApiLogger logger, Dns dns, EventListener.Factory eventListenerFactory) {
        LoginManager.getInstance().init(context, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        for (ApiManager manager : new ApiManager[]{getInstance(), getThirdPartyInstance()}) {
            manager.logger = logger;
            manager.dns = dns;
            manager.eventListenerFactory = eventListenerFactory;
            manager.clearService();
        }
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .cookieJar(thirdParty ? new ThirdPartyCookieJar() : MicoNetFactory.getNetWorkManager().getCookieJar());
            if (dns != null) {
                builder.dns(dns);
            }
            if (eventListenerFactory != null) {
                builder.eventListenerFactory(eventListenerFactory);
            }
            if (!thirdParty) {
                builder.authenticator((route, response) -> {
                    // Once per request: a second refusal goes back to the caller.
                    if (response.priorResponse() != null || !LoginManager.getInstance().authenticate()) {
                        return null;
                    }
                    return response.request().newBuilder().build();
                });
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    public OkHttpClient getHttpClient() {
        return getOkHttpClient();
    }

    /** The Retrofit service for an interface, at the base URL ApiConstants gives for it. */
    @SuppressWarnings("unchecked")
    public <S> S getService(Class<S> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(ApiConstants.getBaseUrl(serviceClass))
                    .client(getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(serviceClass);
            services.put(serviceClass, service);
            if (logger != null) {
                logger.d("service %s at %s", serviceClass.getSimpleName(), ApiConstants.getBaseUrl(serviceClass));
            }
        }
        return (S) service;
    }

    /** The service at another base URL; null means the one ApiConstants gives. */
    @SuppressWarnings("unchecked")
    public <S> S getService(Class<S> serviceClass, String baseUrl) {
        if (baseUrl == null) {
            return getService(serviceClass);
        }
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.resolveUrl(baseUrl))
                .client(getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    /** The same service, for interfaces whose calls are suspend functions. */
    public <S> S getCoroutineService(Class<S> serviceClass) {
        return getService(serviceClass);
    }

    /**
     * Starts a call of a service and hands its result to the listener. With no signed-in account
     * nothing is sent and the listener gets ApiError.TOKEN_INSUFFICIENT.
     */
    public <T, S> ApiRequest<T> enqueue(ApiProviderV2<T, S> provider, Class<S> serviceClass, ApiRequest.Listener<T> listener) {
        LoginManager loginManager = LoginManager.getInstance();
        if (!thirdParty && !loginManager.isLoggedIn()) {
            if (listener != null) {
                listener.onFailure(ApiError.TOKEN_INSUFFICIENT);
            }
            return new ApiRequest<>(null, loginManager, listener);
        }
        return new ApiRequest<>(provider.observable(getService(serviceClass)), loginManager, listener).start();
    }

    /** Drops the built services, e.g. after the server environment or area changed. */
    public synchronized void clearService() {
        services.clear();
        okHttpClient = null;
    }

    public void switchMinaEnv(int env) {
        ApiConstants.setServerEnv(env);
        LoginManager.getInstance().onServerEnvSwitched();
        getInstance().clearService();
        getThirdPartyInstance().clearService();
    }

    /** Cookies that go with every third-party request to the host of url (as resolved: the setting's server when one is set). */
    public void setCookie(String url, List<Cookie> cookies) {
        HttpUrl httpUrl = HttpUrl.parse(ApiConstants.resolveUrl(url));
        if (httpUrl != null) {
            thirdPartyCookies.put(httpUrl.host(), new ArrayList<>(cookies));
        }
    }

    private class ThirdPartyCookieJar implements CookieJar {
        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = thirdPartyCookies.get(url.host());
            return cookies == null ? new ArrayList<>() : cookies;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        }
    }
}
