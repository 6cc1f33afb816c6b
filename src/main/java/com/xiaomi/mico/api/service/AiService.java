/*
 * Retrofit interface with one GET call that returns a list of AiModel.Language wrapped in
 * MinaResponse; it defines a production and a preview base URL.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.AiModel;
import com.xiaomi.mico.api.model.MinaResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

/**
 * 请求音色列表
 */
public interface AiService extends MicoService {
    String BASE_URL = "https://api.xiaomixiaoai.com";
    String PREVIEW_URL = "https://api-preview4test.ai.xiaomi.com";

    /**
     * The caller supplies the Authorization header value; clientId is sent as a query parameter.
     */
    @GET("/aivs/soundbox/appTone")
    Observable<Response<MinaResponse<List<AiModel.Language>>>> getToneList(
        @Header("Authorization") String deviceToken,
        @Query("clientId") String clientId
    );
}
