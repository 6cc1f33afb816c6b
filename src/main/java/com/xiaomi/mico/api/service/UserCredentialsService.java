/*
 * Declares two OAuth2 user-credential endpoints and a Helper that builds an authenticated instance
 * of this service. Helper.prepare reuses a valid cached service token or refreshes one. It stores
 * the token as a cookie for the base host on the third-party ApiManager instance, then emits the
 * service from that same instance. Callers should go through prepare before using either endpoint,
 * because the cookie is set there.
 */
package com.xiaomi.mico.api.service;

import android.text.TextUtils;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.ThirdPartyResponse;

import java.net.URI;
import java.util.ArrayList;

import okhttp3.Cookie;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Func1;

public interface UserCredentialsService {
    String BASE_URL = "https://account.vendor.example";
    String PREVIEW_URL = "http://open.account.preview.vendor.example";
    /**
     * Helper is a nested class of the interface and is therefore implicitly public and static.
     */
    class Helper {
        static String getBaseUrl(){
            return host();
        }

        /**
         * Both the cookie domain and the service's base URL are derived from this one value, so
         * they always agree.
         */
        private static String host() {
            return BASE_URL;
        }

        // Obtains a valid service token, stores it as a cookie and returns the service bound to it.
        public static Observable<UserCredentialsService> prepare() {
            // Starting from just(1) defers the token lookup to subscription time rather than the
            // moment prepare() is called.
            return Observable.just(1).flatMap(new Func1<Integer, Observable<String>>() {
                @Override
                public Observable<String> call(Integer integer) {
                    AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(ApiConstants.getMicoSid());
                    // A missing ServiceInfo or an invalid token both lead to a refresh for the
                    // same sid.
                    if (serviceInfo != null && serviceInfo.isServiceTokenValid()) {
                        return Observable.just(serviceInfo.getServiceToken());
                    } else {
                        return LoginManager.getInstance().refreshServiceToken(ApiConstants.getMicoSid());
                    }
                }
            }).flatMap(new Func1<String, Observable<UserCredentialsService>>() {
                @Override
                public Observable<UserCredentialsService> call(String token) {
                    // A null or empty token, whether cached or refreshed, ends the stream with an
                    // error instead of installing an empty cookie.
                    if (!TextUtils.isEmpty(token)) {
                        // Only the host of the base URL is used as the cookie domain, so the
                        // cookie matches requests sent to that host.
                        URI uri = URI.create(getBaseUrl());
                        ArrayList<Cookie> cookies = new ArrayList<>();
                        Cookie cookie = new Cookie.Builder().domain(uri.getHost())
                                .name(ApiConstants.getMicoSid() + "_serviceToken").value(token).build();
                        cookies.add(cookie);

                        // The cookie is stored before the service is fetched, so the emitted
                        // service comes from the instance that already holds the token.
                        ApiManager.getThirdPartyInstance().setCookie(getBaseUrl(), cookies);
                        UserCredentialsService service =
                                ApiManager.getThirdPartyInstance().getService(UserCredentialsService.class, getBaseUrl());
                        return Observable.just(service);
                    } else {
                        return Observable.error(new Throwable("token is null"));
                    }
                }
            });
        }
    }

    /**
     * A GET with every argument sent as a query parameter; the result is a ScopesCode response.
     */
    @GET("/oauth2/user-credentials/scopes")
    Observable<Response<ThirdPartyResponse.ScopesCode>> getScopesAndCode(
            @Query("client_id") long clientId,
            @Query("sid") String sid,
            @Query("scope") String scope,
            @Query("pt") int pt,
            @Query("state") String state
    );

    @FormUrlEncoded
    @POST("/oauth2/user-credentials/issued-token")
    Observable<Response<ThirdPartyResponse.AccessToken>> getAccessToken(
            @Field("grant_type") String grantType,
            @Field("client_id") long clientId,
            @Field("client_secret") String clientSecret,
            @Field("sid") String sid,
            @Field("code") String code,
            @Field("user_id") long userId,
            @Field("pt") int pt,
            @Field("scope_data") String scopeData
            );
}
