package com.xiaomi.mico.api.service

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.bean.MicoResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paths here have no leading slash, so they are appended after any base URL path.
 */
interface MinaSuspendService {

    /**
     * 控制音响使用。
     * @param deviceId The device ID for which the `ubus` call was made
     * @param method String
     * @param message String
     * @param path String
     * @return [MicoResponse]
     */
    @FormUrlEncoded
    @POST("remote/ubus")
    suspend fun remote(
        @Field("deviceId") deviceId: String,
        @Field("path") path: String,
        @Field("method") method: String,
        @Field("message") message: String
    ): Response<MinaResponse<MicoResponse>>

    /** The same ubus call, answered with the raw body (code, message, data) for callers that read it themselves. */
    @FormUrlEncoded
    @POST("remote/ubus")
    suspend fun remoteRaw(
        @Field("deviceId") deviceId: String,
        @Field("path") path: String,
        @Field("method") method: String,
        @Field("message") message: String
    ): okhttp3.ResponseBody


    companion object : SuspendServiceConfig {

        override val baseUrl: String
            get() = "https://api.example/"
        override val previewUrl: String
            get() = "https://preview-api.example/"

        override val p4tUrl: String
            get() = "https://p4t-api.example/"

        override val atUrl: String
            get() = "https://at-api.example/"

    }
}
