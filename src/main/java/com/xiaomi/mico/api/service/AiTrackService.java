/*
 * Retrofit interface for posting and listing feedback, with a Helper that supplies a ready
 * service. After a first successful setup, Helper.prepare returns the service at once. Otherwise
 * it gets the ai-service token, refreshing it when the token is missing or invalid. It then stores
 * serviceToken, userId and cUserId cookies for the base host, marks the setup as done and emits
 * the service. An empty token ends the stream with an error and leaves the setup pending.
 */
package com.xiaomi.mico.api.service;

import android.text.TextUtils;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.AiTrack;
import com.xiaomi.mico.api.model.ThirdPartyResponse;

import java.net.URI;
import java.util.ArrayList;

import okhttp3.Cookie;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

import rx.functions.Func1;

/**
 * 提交与查询 AI 反馈
 */
public interface AiTrackService {
    String BASE_URL = "https://api.xiaomixiaoai.com/";
    String TW_BASE_URL = "https://api.xiaomixiaoai.com/";

    class Helper {
        /**
         * Static flag shared by all callers; once it is set true, later prepare calls skip the
         * token and cookie steps.
         */
        private static boolean sPrepared;

        static void setPrepared(boolean prepared) {
            sPrepared = prepared;
        }

        public static Observable<AiTrackService> prepare() {
            // Read when prepare is called, not when the returned stream is subscribed.
            if (sPrepared) {
                return Observable.just(ApiManager.getThirdPartyInstance().getService(AiTrackService.class, BASE_URL));
            }

            // Starting from just(1) delays the token lookup, and any refresh, until subscription.
            return Observable.just(1).flatMap(new Func1<Integer, Observable<String>>() {
                @Override
                public Observable<String> call(Integer integer) {

                    AccountInfo.ServiceInfo service = LoginManager.getInstance().getServiceInfo("ai-service");
                    if (service != null && service.isServiceTokenValid()) {
                        return Observable.just(service.getServiceToken());
                    }
                    return LoginManager.getInstance().refreshServiceToken("ai-service");
                }
            }).flatMap(new Func1<String, Observable<AiTrackService>>() {
                @Override
                public Observable<AiTrackService> call(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        URI uri = URI.create(AiTrackService.BASE_URL);
                        ArrayList<Cookie> cookies = new ArrayList<>();
                        // Each cookie is scoped to the host parsed from BASE_URL, the same base
                        // used to create the service.
                        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("serviceToken").value(s).build());
                        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("userId").value(LoginManager.getInstance().getPassportInfo().getUserId()).build());
                        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("cUserId").value(LoginManager.getInstance().getPassportInfo().getCUserId()).build());
                        ApiManager.getThirdPartyInstance().setCookie(BASE_URL, cookies);
                        // Set only after the cookies are stored, so a failed or empty token makes
                        // the next call try the setup again.
                        Helper.setPrepared(true);
                        return Observable.just(ApiManager.getThirdPartyInstance().getService(AiTrackService.class, BASE_URL));
                    } else {
                        return Observable.error(new Throwable("token is null"));
                    }
                }
            });
        }
    }

    /**
     * Sends offset as a query parameter.
     */
    @GET("/feedback")
    Observable<ThirdPartyResponse.FeedbackHistoryResponse> getFeedbackHistory(@Query("offset") int offset);

    /**
     * Sends the five values as form-encoded fields and keeps the full Retrofit response, so
     * callers can read the HTTP status.
     */
    @FormUrlEncoded
    @POST("/feedback")
    Observable<Response<ThirdPartyResponse.FeedbackResponse>> uploadFeedback(@Field("requestId") long id, @Field("query") String query, @Field("response") String response, @Field("types") int type, @Field("memo") String memo);

    /**
     * A feedback on a speaker's debug record: its category, the record and the player's state (JSON
     * texts) and the user's words.
     */
    @FormUrlEncoded
    @POST("/debug/feedback")
    Observable<Response<AiTrack.BaseResponse>> sendDebugFeedback(@Field("type") int type, @Field("debug") String debug, @Field("status") String status, @Field("content") String content);
}
