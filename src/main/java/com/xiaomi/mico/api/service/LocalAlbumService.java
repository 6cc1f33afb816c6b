/*
 * Declares local album and lock-screen file calls: obtaining batches of upload or download URLs,
 * reporting finished uploads and downloads, listing recent upload records, and sending a
 * notification. The form POSTs carry their lists as single string fields, so the caller must
 * serialise them first.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.BaseResponse;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.api.model.MinaResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

public interface LocalAlbumService {
    /**
     * P4T_URL and PREVIEW_BASE_URL hold the same address. None of these constants ends in a slash,
     * and every path below starts with one.
     */
    String PRODUCTION_BASE_URL = "https://display.api.sound.example";
    String P4T_URL = "https://preview-display.cloud.example";
    String AT_URL = "https://at-display.cloud.example";
    String PREVIEW_BASE_URL = "https://preview-display.cloud.example";

    /**
     * fileNumber, contentType and httpMethod describe the transfers for which the BatchUrls reply
     * is requested.
     */
    @FormUrlEncoded
    @POST("/local_album/upload_file")
    Observable<Response<MinaResponse<LocalAlbum.BatchUrls>>> requestUrls(@Field("fileNumber") int fileNumber
    , @Field("contentType") String contentType, @Field("httpMethod") String httpMethod);

    /**
     * notifyDownloadFile and finishUploadFile post the same four fields to different paths; they
     * differ only in the path and the reply type.
     */
    @FormUrlEncoded
    @POST("/local_album/download_file")
    Observable<Response<MinaResponse<LocalAlbum.RemainsQuotaInfo>>> notifyDownloadFile(@Field("groupId") String groupId
            , @Field("wechateId") String wechateId, @Field("wechatName") String wechatName, @Field("objectNameList") String objectNameList);

    @FormUrlEncoded
    @POST("/local_album/finish_upload_file")
    Observable<Response<MinaResponse<BaseResponse>>> finishUploadFile(@Field("groupId") String groupId
            , @Field("wechateId") String wechateId, @Field("wechatName") String wechatName, @Field("objectNameList") String objectNameList);

    /**
     * The Java name abstractText is needed because abstract is a reserved word; the form key stays
     * abstract.
     */
    @FormUrlEncoded
    @POST("/notification/send")
    Observable<Response<MinaResponse<String>>> sendPush(@Field("userId") String userId
            , @Field("deviceId") String deviceId, @Field("type") String type, @Field("extraAttributes") String extraAttributes
            , @Field("title") String title, @Field("abstract") String abstractText);

    /**
     * recordNumber and nextIndex are longs, so both are always sent.
     */
    @GET("/local_album/upload_records")
    Observable<Response<MinaResponse<LocalAlbum.RecentUploadRecords>>> getRecentUploadRecords(@Query("recordNumber") long recordNumber
            , @Query("nextIndex") long nextIndex);

    @FormUrlEncoded
    @POST("/custom_lockscreen/get_download_url")
    Observable<Response<MinaResponse<LocalAlbum.BatchUrls>>> getLockScreenDownloadUrl(@Field("groupId") String groupId, @Field("objectNameList") String objects);

    @FormUrlEncoded
    @POST("/custom_lockscreen/get_upload_url")
    Observable<Response<MinaResponse<LocalAlbum.BatchUrls>>> getLockScreenUploadUrl(@Field("fileNumber") int number, @Field("contentType") String contentType, @Field("httpMethod") String httpMethod);
}
