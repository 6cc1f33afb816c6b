/*
 * Declares Retrofit endpoints for personal TTS voices: training one, listing them and sharing one.
 * Each call returns an RxJava Observable of the full Response, so callers can check the HTTP
 * status as well as the body.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.AiModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SpeechService {
    String BASE_URL = "https://speech.vendor.example";
    String PREVIEW_URL = "https://speech-preview.vendor.example";
    String PREVIEW_4_TEST_URL = "http://preview4test.speech.vendor.example";

    /**
     * Training sends no body; the request is identified only by the Authorization token.
     */
    @POST("/speech/v1.0/ptts/train")
    Observable<Response<String>> postTrain(@Header("Authorization")String token);

    @GET("/speech/v1.0/ptts/list")
    Observable<Response<AiModel.CustomTtsResponse>> getCustomToneList(@Header("Authorization")String token);

    /**
     * This variant authenticates by query parameters instead of a header; Retrofit leaves a null
     * fromDomain out of the query string.
     */
    @GET("/internal/speech/v1.0/ptts/list")
    Observable<Response<AiModel.CustomTtsResponse>> getCustomToneListInStaging(
            @Query("userId") String userId,
            @Query("requestId") String requestId,
            @Query("fromDomain") Boolean fromDomain
    );

    /**
     * The raw ResponseBody is returned unparsed, so the caller reads and interprets the share
     * result itself.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/speech/v1.0/ptts/share")
    Observable<Response<ResponseBody>> addSharedTts(@Body() RequestBody reqBody, @Header("Authorization") String token);
}
