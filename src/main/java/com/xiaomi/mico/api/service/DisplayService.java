/*
 * Retrofit interface with two file calls. A form POST binds an uploaded file by token and hash,
 * and a GET looks up a URL by file id; both return a string inside MinaResponse. It defines three
 * base URL constants.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MinaResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

public interface DisplayService {
    String BASE_URL = "https://display.api.mina.xiaoaisound.com/";
    String PREVIEW_URL = "https://preview-display.mina.mi.com/";

    String AT_URL = "https://at-display.mina.mi.com/";

    /**
     * 绑定已上传的视频
     */
    @FormUrlEncoded
    @POST("ai/file/file_user")
    Observable<Response<MinaResponse<String>>> bindUploadedVideo(
        @Field("token") String appToken, @Field("fileHash") String fileId);

    /**
     * 获取视频url
     */
    @GET("ai/file/url")
    Observable<Response<MinaResponse<String>>> getVideoFileUrl(@Query("fileID") String fileId);
}
