/*
 * Declares Retrofit endpoints for surround-sound groups: create, list, update, delete, query and
 * set play type. Every call sends the user_id query and an Authorization header, and update,
 * delete and play-type calls also name an existing group by group_id. Results come wrapped in
 * MinaResponse inside a Retrofit Response; the calls typed MinaResponse<Void> report only status,
 * with no payload.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.SurroundSoundLanGroupInfo;
import com.xiaomi.mico.api.model.TvSurroundSound;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface TvSurroundSoundService {

    String BASE_URL = "https://pusherapi-iotdcm.vendor.example";
    String PREVIEW_URL = "https://preview-pusherapi-iotdcm.vendor.example";

    /**
     * The JSON body is built by the caller; on success the MinaResponse carries a String payload.
     */
    @POST("/iotdcm/pusher/surround/create")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<MinaResponse<String>>> createSurroundSound(@Body() RequestBody reqBody, @Header("Authorization") String token,
                                                              @Query("user_id") long userId);

    /**
     * Unlike the other calls, this one also sends app_id, and it returns the user's groups as a
     * list of LanGroup entries.
     */
    @GET("/iotdcm/pusher/surround/list")
    Observable<Response<MinaResponse<List<SurroundSoundLanGroupInfo.LanGroup>>>> getDeviceList(@Query("user_id") long userId, @Query("app_id") String appId, @Header("Authorization") String token);

    @POST("/iotdcm/pusher/surround/update")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<Response<MinaResponse<Void>>> updateSurroundSound(@Query("user_id") long userId, @Query("group_id") long groupId, @Body() RequestBody reqBody,
                                                            @Header("Authorization") String token);

    /**
     * Delete is a POST with no body; the target comes only from user_id and group_id.
     */
    @POST("/iotdcm/pusher/surround/delete")
    Observable<Response<MinaResponse<Void>>> deleteSurroundSound(@Query("user_id") long userId, @Query("group_id") long groupId, @Header("Authorization") String token);

    /**
     * This query has no group_id, so it returns a single TvSurroundSound for the whole user.
     */
    @GET("/iotdcm/pusher/surround/query")
    Observable<Response<MinaResponse<TvSurroundSound>>> querySurroundSound(@Query("user_id") long userId, @Header("Authorization") String token);

    /**
     * The play type goes as a free string query value and is not checked here.
     */
    @POST("/iotdcm/pusher/surround/set_play_type")
    Observable<Response<MinaResponse<Void>>> setPlayType(@Query("user_id") long userId, @Query("group_id") long groupId,
                                                    @Query("play_type") String playType, @Header("Authorization") String token);
}
