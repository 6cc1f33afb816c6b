/*
 * Lazily created singleton that lets callers still written against ApiProvider, which is tied to
 * MinaService, run through ApiManager's generic ApiProviderV2 path.
 */
package com.xiaomi.mico.api;

import android.annotation.SuppressLint;

import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.service.MinaService;

import retrofit2.Response;

import rx.Observable;

public class ApiManagerExt {
    @SuppressLint("StaticFieldLeak")
    private static volatile ApiManagerExt sInstance = null;

    private ApiManagerExt() {
    }

    public static ApiManagerExt getInstance() {
        // Double-checked locking relies on the volatile field so that no thread sees a half-built
        // instance.
        if (sInstance == null) {
            synchronized (ApiManagerExt.class) {
                if (sInstance == null) {
                    sInstance = new ApiManagerExt();
                }
            }
        }
        return sInstance;
    }

    @Deprecated
    public <T> ApiRequest<T> enqueue(final ApiProvider<T> provider, final ApiRequest.Listener<T> listener) {
        // Wraps the provider in an ApiProviderV2 typed to MinaService and passes
        // MinaService.class, so ApiManager supplies the service that the old provider expects.
        return ApiManager.getInstance().enqueue(new ApiProviderV2<T, MinaService>() {
            @Override
            public Observable<Response<MinaResponse<T>>> observable(MinaService service) {
                return provider.observable(service);
            }
        }, MinaService.class, listener);
    }
}
