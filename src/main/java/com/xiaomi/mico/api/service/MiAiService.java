/*
 * Declares intercom and message-board calls: reading settings, home members and message lists,
 * uploading recorded audio, reporting message status, and a voiceprint manage request. There are
 * no default credentials; every method takes an access token, which Retrofit places in that
 * request's Authorization header. Replies map straight to model bodies rather than Response
 * wrappers, so with the RxJava call adapter a non-2xx status reaches subscribers as an error
 * instead of a value. The K03 variants mirror the intercom calls on separate paths and carry more
 * sender fields.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MessageModel;
import com.xiaomi.mico.api.model.Voiceprint;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface MiAiService {
    /**
     * The paths below begin with a slash and these base URLs have no path of their own, so each
     * request resolves from the host root.
     */
    String BASE_URL = "https://assistant.example";
    String PREVIEW_URL = "https://preview.assistant.cloud.example";
    String P4T_URL = "https://preview4test.assistant.cloud.example";

    /**
     * A null homeId or deviceId is dropped from the query rather than sent as an empty value.
     */
    @GET("/miot/intercom/get_intercom_settings")
    Observable<MessageModel.ResponseIntercomSettings> getIntercomSettings(@Header("Authorization") String accessToken,
                                                                          @Query("device_id") String deviceId,
                                                                          @Query("home_id") String homeId);

    @GET("/miot/intercom/get_home_members")
    Observable<MessageModel.ResponseHomeList> getHomeList(@Header("Authorization") String accessToken,
                                                          @Query("device_id") String deviceId);

    /**
     * deviceType is sent under request_device_type; here and below, the Java names and the wire
     * keys differ.
     */
    @GET("/miot/intercom/get_intercom_messages")
    Observable<MessageModel.ResponseMessageList> getIntercomMessageList(@Header("Authorization") String accessToken,
                                                                        @Query("device_id") String deviceId,
                                                                        @Query("home_id") String homeId,
                                                                        @Query("request_device_type") String deviceType);

    /**
     * Besides the receiving device, the query carries a request id and three sender fields.
     */
    @GET("/miot/intercom/message_board/get_device_offline_messages")
    Observable<MessageModel.ResponseMessageList> getK03MessageList(@Header("Authorization") String accessToken,
                                                                   @Query("request_id") String requestId,
                                                                   @Query("device_id") String deviceId,
                                                                   @Query("device_category") String category,
                                                                   @Query("sender_device_id") String senderDeviceId,
                                                                   @Query("sender_device_sn") String senderDeviceSn,
                                                                   @Query("sender_device_category") String senderDeviceCategory);


    /**
     * Every part is a RequestBody, so callers must wrap even short text values before the call.
     * The quote inside the first part name ends the name attribute early, which lets a filename
     * attribute follow in that part's Content-Disposition header. Not-Log-Request-Body is a fixed
     * header sent with each upload, alongside the per-call token.
     */
    @Multipart
    @Headers({"Not-Log-Request-Body: true"})
    @POST("/miot/intercom/upload_intercom_origin_audio")
    Observable<MessageModel.Status> uploadRecordFile(@Header("Authorization") String accessToken,
                                                     @Part("audio_file \"; filename=audio_file.pcm") RequestBody audioFile,
                                                     @Part("requestId") RequestBody requestId,
                                                     @Part("intercom_message") RequestBody intercomMessage,
                                                     @Part("to_device_id") RequestBody deviceId,
                                                     @Part("to_home_id") RequestBody toHomeId,
                                                     @Part("caller_home_id") RequestBody callerHomeId,
                                                     @Part("caller_device_id") RequestBody callerDeviceId,
                                                     @Part("duration_in_ms") RequestBody duration,
                                                     @Part("codec") RequestBody codec);

    /**
     * Uses the same multipart layout as uploadRecordFile, but adds offline_message, message_type
     * and the receiver's to_device_sn. caller_home_id is sent here, while to_home_id is not.
     */
    @Multipart
    @Headers({"Not-Log-Request-Body: true"})
    @POST("/miot/intercom/message_board/upload_offline_message")
    Observable<MessageModel.Status> uploadK03RecordFile(@Header("Authorization") String accessToken,
                                                        @Part("audio_file \"; filename=audio_file.pcm") RequestBody audioFile,
                                                        @Part("requestId") RequestBody requestId,
                                                        @Part("offline_message") RequestBody offlineMessage,
                                                        @Part("message_type") RequestBody messageType,
                                                        @Part("to_device_id") RequestBody deviceId,
                                                        @Part("to_device_sn") RequestBody deviceSn,
                                                        @Part("caller_device_id") RequestBody callerDeviceId,
                                                        @Part("caller_device_category") RequestBody callerDeviceCategory,
                                                        @Part("caller_home_id") RequestBody callerHomeId,
                                                        @Part("duration_in_ms") RequestBody duration,
                                                        @Part("codec") RequestBody codec);


    /**
     * device_id, message_id and status make up the form body, and status is a free string chosen
     * by the caller.
     */
    @FormUrlEncoded
    @POST("/miot/intercom/upload_intercom_message_status")
    Observable<MessageModel.Status> uploadIntercomMessageStatus(@Header("Authorization") String accessToken,
                                                                @Field("device_id") String deviceId,
                                                                @Field("message_id") String messageId,
                                                                @Field("status") String status);

    /**
     * Posts the same three fields as uploadIntercomMessageStatus; only the path differs.
     */
    @FormUrlEncoded
    @POST("/miot/intercom/upload_messageboard_message_status")
    Observable<MessageModel.Status> uploadK03IntercomMessageStatus(@Header("Authorization") String accessToken,
                                                                   @Field("device_id") String deviceId,
                                                                   @Field("message_id") String messageId,
                                                                   @Field("status") String status);

    /**
     * Posts to a voiceprint manage path with the single data field. What is read or changed
     * depends on the payload the caller serialises into it, not on the method name.
     */
    @FormUrlEncoded
    @POST("/voiceprint/aiauth/manage")
    Observable<Voiceprint.ResponseVoicePrint> readVoicesByCategory(@Header("Authorization") String accessToken, @Field("data") String data);

}
