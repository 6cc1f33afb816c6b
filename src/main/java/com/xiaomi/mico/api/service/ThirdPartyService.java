/*
 * Declares the calls to the auxiliary services as Retrofit methods with no fixed path: each takes
 * its complete address through @Url, so the Retrofit base URL plays no part. Uploads are multipart
 * posts of a description and one file part. The signed log and image uploads and the other writes
 * are form-encoded posts. Tags, replies, recommendations and update checks are GETs whose
 * arguments become query parameters. Answers are either typed models or raw JsonElement trees.
 */
package com.xiaomi.mico.api.service;

import com.google.gson.JsonElement;
import com.xiaomi.mico.api.model.ThirdPartyResponse;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Calls to the services beside the cloud service (ApiManager.getThirdPartyInstance()): file,
 * image and video uploads of the web pages, the log and image uploads of feedback, the feedback
 * tags, recommendations and replies, the update check of speaker combinations, the IMS token of
 * the call page and the custom skills. Each takes its full address (ApiConstants).
 */
public interface ThirdPartyService {

    /**
     * The part name carries the file name: Retrofit writes it into the part's Content-Disposition,
     * giving name="file"; filename="audio.m4a". The server sees a named file upload without a
     * MultipartBody.Part.
     */
    @Multipart
    @POST
    Observable<JsonElement> uploadAudio(@Url String url, @Part("description") RequestBody description,
                                        @Part("file\"; filename=\"audio.m4a") RequestBody file);

    /**
     * The same Content-Disposition splice as uploadAudio, here naming the file image.jpg.
     */
    @Multipart
    @POST
    Observable<JsonElement> uploadImage(@Url String url, @Part("description") RequestBody description,
                                        @Part("file\"; filename=\"image.jpg") RequestBody file);

    /**
     * The same splice again, naming the file video.mp4.
     */
    @Multipart
    @POST
    Observable<JsonElement> uploadVideo(@Url String url, @Part("description") RequestBody description,
                                        @Part("file\"; filename=\"video.mp4") RequestBody file);

    /** The fields are the ones the signature covers: _n, _t, extra_data, id, payload; sign is the signature. */
    @FormUrlEncoded
    @POST
    Observable<ThirdPartyResponse.UploadLog> uploadLog(@Url String url, @Field("payload") String payload,
                                                       @Field("_n") String nonce, @Field("_t") String timestamp,
                                                       @Field("extra_data") String extraData, @Field("id") String id,
                                                       @Field("sign") String sign);

    /**
     * The same signed form as uploadLog minus extra_data. The answer is wrapped in Response, so
     * the caller can read the HTTP status as well as the list of image addresses.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ThirdPartyResponse.ImageUploadResponse>> uploadImages(@Url String url, @Field("payload") String payload,
                                                                              @Field("_n") String nonce, @Field("_t") String timestamp,
                                                                              @Field("id") String id, @Field("sign") String sign);

    /**
     * The answer is left as a raw JsonElement, so the caller must check its shape itself.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonElement> feedbackToMiUI(@Url String url, @Field("deviceId") String deviceId, @Field("info") String info);

    /**
     * The appId and locale are appended to the given url as query parameters.
     */
    @GET
    Observable<ThirdPartyResponse.FeedbackTags> getFeedbackTags(@Url String url, @Query("appId") String appId,
                                                                @Query("locale") String locale);

    /**
     * Replies are looked up by user id alone; the list comes back behind a getter.
     */
    @GET
    Observable<ThirdPartyResponse.FeedbackReplies> getFeedbackReplies(@Url String url, @Query("userId") String userId);

    /**
     * The question is sent as a query parameter and is URL-encoded by Retrofit.
     */
    @GET
    Observable<ThirdPartyResponse.FeedbackTagRecommend> getFeedbackRecommend(@Url String url, @Query("question") String question);

    /**
     * Every argument becomes a query parameter. Retrofit drops any that is null, so a check
     * without deviceIds still forms a valid URL.
     */
    @GET
    Observable<ThirdPartyResponse.UpdateResponse> getUpdateInfo(@Url String url, @Query("channel") String channel,
                                                                @Query("version") String version, @Query("filterId") String filterId,
                                                                @Query("appName") String appName, @Query("combination") String combination,
                                                                @Query("locale") String locale, @Query("deviceIds") String deviceIds);

    /**
     * Returns the single update of a gray-release channel, nested as data.updateInfo.
     */
    @GET
    Observable<ThirdPartyResponse.GrayUpgradeResponse> getGrayUpgradeInfo(@Url String url, @Query("channel") String channel,
                                                                         @Query("version") String version, @Query("userId") String userId,
                                                                         @Query("deviceId") String deviceId, @Query("locale") String locale);

    /**
     * The Authorization header is supplied per call rather than by an interceptor. The answer is
     * wrapped in Response, so the status can be checked before accessToken is read.
     */
    @FormUrlEncoded
    @POST
    Observable<Response<ThirdPartyResponse.ImsToken>> loadImsToken(@Url String url, @Header("Authorization") String authorization,
                                                                   @Field("grant_type") String grantType, @Field("mfg_id") String mfgId);

    /**
     * Sends the skill definition as one string field next to the target device id.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonElement> createSkills(@Url String url, @Field("params") String params, @Field("deviceId") String deviceId);

    /**
     * Takes the same fields as createSkills; only the url the caller passes decides which
     * operation runs.
     */
    @FormUrlEncoded
    @POST
    Observable<JsonElement> editSkills(@Url String url, @Field("params") String params, @Field("deviceId") String deviceId);
}
