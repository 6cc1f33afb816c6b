/*
 * Declares Retrofit calls for the voice-call backend: a raw JSON proxy, monthly call duration,
 * phone accounts, SMS code steps, device binding and transfer, a MIMC token, a remote enable
 * switch, config and bound-device status. Every method returns an RxJava Observable of the full
 * Retrofit Response around a MinaResponse<T>, so callers can check the HTTP status as well as the
 * decoded payload. With Retrofit's RxJava adapter the request runs only when the Observable is
 * subscribed. The interface holds three host constants but never picks one; whoever builds the
 * Retrofit instance supplies the base URL.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.VoipModel;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface VoipService {
    /**
     * Production, preview and at hosts; they carry no path, so relative and slash-led endpoint
     * paths below both resolve from the host root.
     */
    String BASE_URL = "https://voip.api.example";
    String PREVIEW_URL = "https://preview-voip.api-test.example";
    String AT_URL = "https://at-voip.api-test.example";

    /**
     * The header fixes the JSON content type, and the caller's RequestBody is posted unchanged as
     * the proxy payload.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("voip/proxy")
    Observable<Response<MinaResponse<String>>> voipProxy(@Body RequestBody body);

    /**
     * Reports the current month's used duration as a single Long, keyed by the sn_4_query
     * parameter.
     */
    @GET("/duration/current_month/status")
    Observable<Response<MinaResponse<Long>>> viopConsumeTime(@Query("sn_4_query") String query);

    /**
     * Lists the phone accounts for a numeric userId on the given hardware.
     */
    @GET("/ai/telephone/account")
    Observable<Response<MinaResponse<List<VoipModel.Account>>>> micoPhoneAccount(@Query("userId") long userId,
                                                                          @Query("hardware") String hardware);



    @FormUrlEncoded
    @POST("/ai/telephone/sms/code")
    Observable<Response<MinaResponse<Boolean>>> micoPhoneVerifyCode(@Field("userId") long userId,
                                                              @Field("deviceId") String deviceId,
                                                              @Field("ossId") String ossId,
                                                              @Query("mobile") String mobile,
                                                              @Field("code") String code,
                                                              @Field("ossActivateOrderId") String ossActivateOrderId);

    /**
     * Fetches the OssInfo for one user and device, with both keys sent as query parameters.
     */
    @GET("/ai/telephone/ossId/list")
    Observable<Response<MinaResponse<VoipModel.OssInfo>>> micoPhoneOssList(@Query("userId") long userId,
                                                                    @Query("deviceId") String deviceId);

    /**
     * Unlike micoPhoneVerifyCode, this call sends every value in the query string, and the
     * argument named ossId2 is sent under the ossActivateOrderId key.
     */
    @GET("/ai/telephone/sms")
    Observable<Response<MinaResponse<Boolean>>> micoPhoneValidateCode(@Query("userId") long userId,
                                                               @Query("deviceId") String deviceId,
                                                               @Query("ossId") String ossId,
                                                               @Query("mobile") String mobile,
                                                               @Query("ossActivateOrderId") String ossId2);

    /**
     * The argument named telephone is sent as ossId; the reply is a ChangeDeviceOrder for that
     * user and id.
     */
    @GET("/ai/telephone/bindDevice/order")
    Observable<Response<MinaResponse<VoipModel.ChangeDeviceOrder>>> changeMainDevices(@Query("userId") long userId,
                                                                               @Query("ossId") String telephone);

    /**
     * Confirms a device change by sending an ossChangeDeviceOrderID and code, with the same userId
     * and ossId keys changeMainDevices uses.
     */
    @FormUrlEncoded
    @POST("/ai/telephone/bindDevice/order/confirm")
    Observable<Response<MinaResponse<Boolean>>> confirmChangeMainDevices(@Field("userId") long userId,
                                                                  @Field("ossId") String telephone,
                                                                  @Field("ossChangeDeviceOrderID") String ossChangeDeviceOrderID,
                                                                  @Field("newDeviceId") String deviceId,
                                                                  @Field("code") String code);

    /**
     * Returns a MIMC token as a plain String for the given clientId.
     */
    @GET("/mimc/token")
    Observable<Response<MinaResponse<String>>> getMimcToken(@Query("clientId") String clientId);

    /**
     * The uid here is a form field typed as String, whereas the telephone calls above send userId
     * as a long.
     */
    @FormUrlEncoded
    @POST("/remote/voip/drariro_enable")
    Observable<Response<MinaResponse<Remote.Response>>> enableDrariRo(@Field("uid") String uid);

    // 获取电话配置
    @GET("/ai/telephone/config")
    Observable<Response<MinaResponse<String>>> micoPhoneConfig(@Query("userId") long userId,
                                                        @Query("configName") String configName);

    // 获取已绑定设备列表
    @GET("/ai/telephone/device/list")
    Observable<Response<MinaResponse<List<VoipModel.BindingDevice>>>> getBindingDevices(@Query("userId") long userId,
                                                                                 @Query("ossId") String ossId);


    // 更改绑定设备的状态
    @FormUrlEncoded
    @POST("/ai/telephone/device/status")
    Observable<Response<MinaResponse<Boolean>>> updateDeviceStatus(@Field("userId") long userId,
                                                            @Field("deviceId") String deviceId,
                                                            @Field("ossId") String ossId,
                                                            @Field("status") String status);
}
