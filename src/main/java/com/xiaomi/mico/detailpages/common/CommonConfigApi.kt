/*
 * Declares a Retrofit suspend call that fetches a named common configuration as a raw, nullable
 * string. The companion object gives the per-environment hosts.
 */
package com.xiaomi.mico.detailpages.common

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.service.SuspendServiceConfig
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface CommonConfigApi {
    /**
     * The leading slash resolves from the host root. The caller must parse the returned string
     * itself.
     */
    @GET("/common_config/")
    suspend fun fetchCommonConfig(
        @Query("configName") configName: String
    ): Response<MinaResponse<String?>>

    companion object : SuspendServiceConfig {
        override val baseUrl: String = "https://api2.service.example/"
        override val previewUrl: String = "https://preview-api.service.example/"
        override val atUrl: String = "https://at-api.service.example/"
    }
}
