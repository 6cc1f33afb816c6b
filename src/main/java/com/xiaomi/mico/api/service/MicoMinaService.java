/*
 * Declares the main account API: decrypting a key, listing devices, fetching a bind key, passing
 * commands to a device through the remote/ubus path, managing wireless stereo and multi-room
 * groups, updating wake status and reading LAN groups. All replies arrive as a Response around a
 * MinaResponse, so the HTTP status and the server payload are checked separately.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.DeviceListResponseV3;
import com.xiaomi.mico.api.model.LanGroupInfo;
import com.xiaomi.mico.api.model.MicoLanGroup;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.SoundEffect;
import com.xiaomi.mico.api.model.bean.MicoResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

/**
 * Some paths start with a slash and some do not. The base URLs have no path of their own, so both
 * forms resolve from the host root.
 */
public interface MicoMinaService extends MicoService {
    String BASE_URL = "https://api2.sound.example/";
    String PREVIEW_URL = "https://preview-api.cloud.example/";
    String P4T_URL = "https://p4t-api.cloud.example/";
    String TW_BASE_URL = "https://api2.sound.example/";
    String TW_PREVIEW_URL = "https://preview.api.cloud.example/";
    String AT_URL = "https://at-api.cloud.example/";

    /**
     * The encrypted key is sent as one form field, and the reply payload is a string.
     */
    @FormUrlEncoded
    @POST("initialization/decrypt")
    Observable<Response<MinaResponse<String>>> requestDecryptRc4(@Field("encryptedKey") String encryptedKey);

    @GET("/admin/v3/device_list")
    Observable<Response<MinaResponse<DeviceListResponseV3>>> getDeviceListV3();

    @GET("/admin/get_bindkey")
    Observable<Response<MinaResponse<String>>> getBindKey();

    /**
     * path, method and message are sent to the device-side endpoint as three form fields, and
     * message carries the caller's param string.
     */
    @FormUrlEncoded
    @POST("remote/ubus")
    Observable<Response<MinaResponse<MicoResponse>>> remote(@Field("deviceId") String deviceId,
                                                            @Field("path") String path,
                                                            @Field("method") String method,
                                                            @Field("message") String param);

    /**
     * Sends the same request as remote, but Retrofit parses the reply payload as SoundEffect, so
     * choose the method by the shape of reply expected.
     */
    @FormUrlEncoded
    @POST("remote/ubus")
    Observable<Response<MinaResponse<SoundEffect>>> remote4Dts(@Field("deviceId") String deviceId,
                                                               @Field("path") String path,
                                                               @Field("method") String method,
                                                               @Field("message") String param);

    @FormUrlEncoded
    @POST("/stereo/delete_wireless_group_by_group_Id")
    Observable<Response<MinaResponse<List<String>>>> delWirelessGroup(@Field("groupId") String groupId);

    @FormUrlEncoded
    @POST("/stereo/update_wireless_group_name")
    Observable<Response<MinaResponse<Boolean>>> updateWirelessGroupName(@Field("groupId") String groupId
            , @Field("updateName") String updateName);

    /**
     * stereoDeviceList is a single string, so the caller serialises the device list.
     */
    @FormUrlEncoded
    @POST("iot/dcm/delete_multi_room_group")
    Observable<Response<MinaResponse<Boolean>>> deleteMultiRoomGroup(@Field("groupId") String groupId
            , @Field("stereoDeviceList") String stereoDeviceList);

    /**
     * awakeStatus is a primitive int and is always sent, while null String arguments are left out
     * of the body.
     */
    @FormUrlEncoded
    @POST("iot/dcm/update_awake_status")
    Observable<Response<MinaResponse<Boolean>>> updateAwakeStatus(@Field("deviceId") String deviceId
            , @Field("hardware") String hardware, @Field("awakeStatus") int awakeStatus, @Field("resource") String resource);

    @GET("iot/dcm/get_functional_lan_groups")
    Observable<Response<MinaResponse<MicoLanGroup>>> getMicoLanGroup(@Query("deviceId") String deviceId
            , @Query("hardware") String hardware, @Query("resource") String resource);

    @GET("iot/dcm/get_user_lan_groups")
    Observable<Response<MinaResponse<List<LanGroupInfo.LanGroup>>>> lanAwakeGroup(@Query("userId") String userId);
}
