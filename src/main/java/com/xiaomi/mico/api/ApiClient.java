package com.xiaomi.mico.api;

/**
 * Makes Retrofit services at a base URL of the caller's choosing (through the setting's server when
 * one is set), sent with the signed-in account's cookies.
 */
public class ApiClient {
    private static volatile ApiClient sInstance;

    public static ApiClient getInstance() {
        if (sInstance == null) {
            synchronized (ApiClient.class) {
                if (sInstance == null) {
                    sInstance = new ApiClient();
                }
            }
        }
        return sInstance;
    }

    public <S> S createService(Class<S> serviceClass, String baseUrl) {
        return ApiManager.getInstance().getService(serviceClass, baseUrl);
    }
}
