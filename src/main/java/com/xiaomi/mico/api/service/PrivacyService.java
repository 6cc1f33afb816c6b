/*
 * Fetches a privacy change description with one GET, returned as a raw Response without the
 * MinaResponse wrapper.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.Privacy;

import retrofit2.http.GET;

import retrofit2.Response;

import rx.Observable;

public interface PrivacyService {
    String BASE_URL = "https://cloud.example";
    String PREVIEW_URL = "https://preview-web.cloud.example";

    @GET("/change_description")
    Observable<Response<Privacy>> getChangeDescription();
}
