/*
 * Declares location endpoints for a device: saving and reading its point of interest, reading and
 * updating earthquake notification settings, triggering a simulated quake broadcast, and reading
 * or setting a second POI record, device info and bind state. Write calls are form-encoded POSTs
 * whose @Field names make up the request body, and reads are GETs with @Query parameters. Every
 * reply is wrapped in Response and then MinaResponse, so callers check the HTTP status first and
 * then the payload.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.LbsResponse;
import com.xiaomi.mico.api.model.MicoLocation;
import com.xiaomi.mico.api.model.MinaResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

/**
 * Extending the marker MicoService adds no methods. TW_BASE_URL equals BASE_URL, but
 * TW_PREVIEW_URL differs from PREVIEW_URL.
 */
public interface LbsService extends MicoService {
    String BASE_URL = "https://lbs.sound.example/";
    String PREVIEW_URL = "https://preview-lbs.cloud.example/";
    String TW_BASE_URL = "https://lbs.sound.example/";
    String TW_PREVIEW_URL = "https://preview.lbs.cloud.example/";
    String AT_URL = "https://at-lbs.cloud.example/";

    /**
     * lat and lng are primitive doubles, so they are always sent. A null String argument is
     * skipped by Retrofit, and its field is left out of the body.
     */
    @FormUrlEncoded
    @POST("/miai/lbs/v2/poi/set")
    Observable<Response<MinaResponse<MicoLocation>>> setMicoLocation(@Field("deviceId") String deviceId,
                                                                     @Field("appId") String appId,
                                                                     @Field("address") String address,
                                                                     @Field("city") String city,
                                                                     @Field("district") String district,
                                                                     @Field("lat") double lat,
                                                                     @Field("lng") double lng,
                                                                     @Field("name") String name,
                                                                     @Field("position") String position);

    /**
     * The Java parameter param is sent under the query key appId.
     */
    @GET("/miai/lbs/v2/poi/get")
    Observable<Response<MinaResponse<MicoLocation>>> getMicoLocation(@Query("deviceId") String deviceId,
                                                                     @Query("appId") String param);


    @GET("/didi/device")
    Observable<Response<MinaResponse<String>>> getDeviceInfo(@Query("deviceId") String deviceId);

    /**
     * poiJson is one form field, so the caller serialises the location data into a string first.
     */
    @FormUrlEncoded
    @POST("/earthquake/notify/update/v2")
    Observable<Response<MinaResponse<Boolean>>> updateEarthquakeConfig(@Field("deviceId") String deviceId,
                                                                       @Field("poiJson") String poiJson);

    @GET("/earthquake/notify/status/v2")
    Observable<Response<MinaResponse<String>>> getEarthquakeConfig(@Query("deviceId") String deviceId);

    /**
     * magnitude goes out as an integer query value, and unlike the other calls here no deviceId is
     * sent.
     */
    @GET("/earthquake/simulate_earthquake")
    Observable<Response<MinaResponse<Boolean>>> sendEarthquakeBroadcast(@Query("magnitude") int magnitude);

    @GET("/didi/poi/get")
    Observable<Response<MinaResponse<LbsResponse.DiDiPOIInfo>>> getPOIInfo(@Query("deviceId") String deviceId);

    /**
     * Two cities and two JSON strings travel as separate form fields, and the caller builds the
     * JSON.
     */
    @FormUrlEncoded
    @POST("/didi/poi/set")
    Observable<Response<MinaResponse<String>>> setPOIInfo(@Field("deviceId") String deviceId, @Field("cityDeviceLocation") String cityDeviceLocation
            , @Field("cityDestination") String cityDestination, @Field("jsonDeviceLocation") String jsonDeviceLocation, @Field("jsonDefaultDestination") String jsonDefaultDestination);

    @GET("/didi/bind_info")
    Observable<Response<MinaResponse<Boolean>>> getDidiDeviceBindInfo(@Query("deviceId") String deviceId);
}
