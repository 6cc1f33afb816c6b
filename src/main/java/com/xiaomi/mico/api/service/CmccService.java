/*
 * Retrofit interface that posts one form field named json and receives a string inside
 * MinaResponse; it defines a production and a preview base URL.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MinaResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import retrofit2.Response;

import rx.Observable;

public interface CmccService {
    String BASE_URL = "https://cmcc.mina.xiaoaisound.com";
    String PREVIEW_URL = "https://preview-cmcc.mina.mi.com";

    @FormUrlEncoded
    @POST("/app/cmcc_device_id")
    Observable<Response<MinaResponse<String>>> getCmccDeviceId(@Field("json") String json);
}
