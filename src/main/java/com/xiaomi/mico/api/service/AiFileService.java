package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.model.ThirdPartyResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

/**
 * The AI service's file upload (alarm videos): ask for an upload token for a file's SHA-1, then
 * send the file with that token; the answer names the file and the token that binds it.
 */
public interface AiFileService {

    /** Signs in to the AI service as AiTrackService does (same host and cookies). */
    class Helper {
        public static Observable<AiFileService> prepare() {
            return AiTrackService.Helper.prepare().map(prepared ->
                    ApiManager.getThirdPartyInstance().getService(AiFileService.class, AiTrackService.BASE_URL));
        }
    }

    class UploadToken {
        public String token;
    }

    @FormUrlEncoded
    @POST("/file/upload_token")
    Observable<Response<UploadToken>> requestFieUpload(@Field("fileSha1") String fileSha1);

    @Multipart
    @POST("/file/upload")
    Observable<Response<ThirdPartyResponse.AiFileUploadResult>> uploadVideo(@Part("token") RequestBody token, @Part MultipartBody.Part file);
}
