/*
 * Declares the baby-course endpoints as a Retrofit interface. Reads are GETs with query parameters
 * and writes are form-encoded POSTs, all on relative paths under baby_course/, so the base URL of
 * the Retrofit instance that builds this interface picks the host. Each answer arrives as an
 * Observable of the HTTP Response wrapping a MinaResponse.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.setting.babyschedule.bean.BabySchedule;
import com.xiaomi.mico.setting.babyschedule.bean.BabyScheduleCategory;
import com.xiaomi.mico.setting.babyschedule.bean.ScheduleItem;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The baby schedule (courses a device plays at set times) of the speakers other than K03, whose
 * schedule MusicService's *4k03 calls serve.
 */
public interface BabySchedulerService {
    @GET("baby_course/category/list")
    Observable<Response<MinaResponse<BabyScheduleCategory>>> loadSchedulerCategories();

    /**
     * The categories go as one query value that Retrofit URL-encodes, so a list must already be
     * joined into that single string.
     */
    @GET("baby_course/course/list")
    Observable<Response<MinaResponse<ArrayList<ScheduleItem>>>> loadScheduler(@Query("categories") String categories);

    @GET("baby_course/recommend/list")
    Observable<Response<MinaResponse<ArrayList<ScheduleItem>>>> loadRecommendation(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Retrofit leaves a query parameter out of the URL when its value is null, so a null alarmId
     * asks without that filter.
     */
    @GET("baby_course/device/course/list")
    Observable<Response<MinaResponse<ArrayList<BabySchedule>>>> loadDeviceCourses(@Query("deviceId") String deviceId, @Query("alarmId") String alarmId);

    /**
     * The types differ on purpose per field: dayOfWeeks is an int, toClock a long, while fromClock
     * and clocks travel as strings.
     */
    @FormUrlEncoded
    @POST("baby_course/device/course/add")
    Observable<Response<MinaResponse<String>>> postDeviceCourses(@Field("deviceId") String deviceId, @Field("fromClock") String fromClock,
            @Field("dayOfWeeks") int dayOfWeeks, @Field("toClock") long toClock, @Field("clocks") String clocks, @Field("albumId") String albumId);

    /**
     * A deletion is keyed only by days and fromClock; no device id is sent.
     */
    @FormUrlEncoded
    @POST("baby_course/device/course/delete")
    Observable<Response<MinaResponse<String>>> deleteDeviceCourses(@Field("days") String days, @Field("fromClock") String fromClock);
}
