/*
 * Retrofit declarations for three parameterless GET calls that load tab alert dialogs, a
 * front-page campaign and splash configs. Each reply is wrapped in Response, so callers can read
 * the HTTP status as well as the body.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.Campaign;
import com.xiaomi.mico.api.model.DialogConfig;
import com.xiaomi.mico.api.model.MinaResponse;

import java.util.List;

import retrofit2.http.GET;

import retrofit2.Response;

import rx.Observable;

public interface HDService {
    /**
     * The TW_ constants hold the same addresses as BASE_URL and PREVIEW_URL. The paths below start
     * with a slash, so they resolve from the host root.
     */
    String BASE_URL = "https://hd.sound.example/";
    String PREVIEW_URL = "https://preview-hd.cloud.example/";
    String TW_BASE_URL = "https://hd.sound.example/";
    String TW_PREVIEW_URL = "https://preview-hd.cloud.example/";
    String AT_URL = "https://at-hd.cloud.example/";

    @GET("/app_ad/tab_alert")
    Observable<Response<MinaResponse<List<DialogConfig>>>> getAlertAds();

    @GET("/frontpage/alert")
    Observable<Response<MinaResponse<Campaign.CampaignInfo>>> getLiveCampaign();

    @GET("/splashscreen/alert")
    Observable<Response<MinaResponse<List<Campaign.SplashAdConfig>>>> getSplashAds();
}
