/*
 * Uploads request bodies with PUT to a full URL passed on each call; Retrofit's @Url then
 * overrides the base URL. The two methods differ only in their Content-Type header, JPEG or
 * octet-stream, and both wrap a DummyResponse in MinaResponse.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.api.model.MinaResponse;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import retrofit2.Response;

import rx.Observable;

/**
 * FDS 文件上传接口
 */
public interface FdsService {
    String BASE_URL = "https://cnbj1-fds.api.xiaomi.net/";
    String CONTENT_TYPE = "image/jpeg";
    String CONTENT_FILE_TYPE = "application/octet-stream";
    /**
     * Matches the HTTP verb that both upload methods use.
     */
    String UPLOAD_FILE_HTTP_METHOD = "PUT";

    @Headers("Content-Type:" + CONTENT_TYPE)
    @PUT
    Observable<Response<MinaResponse<LocalAlbum.DummyResponse>>> uploadFile(@Url String url, @Body RequestBody body);

    @Headers("Content-Type:" + CONTENT_FILE_TYPE)
    @PUT
    Observable<Response<MinaResponse<LocalAlbum.DummyResponse>>> uploadMusicFile(@Url String url, @Body RequestBody body);
}
