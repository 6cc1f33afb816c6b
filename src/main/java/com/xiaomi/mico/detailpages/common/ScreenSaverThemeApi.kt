/*
 * Declares the Retrofit suspend call that lists screen saver themes for a hardware type. The
 * companion object gives the hosts for each environment through SuspendServiceConfig.
 */
package com.xiaomi.mico.detailpages.common

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.service.SuspendServiceConfig
import com.xiaomi.mico.detailpages.model.ScreenSaverThemeItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ScreenSaverThemeApi {

    /**
     * With no leading slash, this path is appended to the base URL's path instead of replacing it.
     * The list inside MinaResponse is typed as non-null.
     */
    @GET("pictorial/data/list")
    suspend fun fetchScreenSaverThemes(
        @Query("hardware") hardware: String,
        @Query("type") type: Int
    ): Response<MinaResponse<List<ScreenSaverThemeItem>>>

    companion object : SuspendServiceConfig {
        override val baseUrl: String = "https://display.service.example/"
        override val previewUrl: String = "https://preview-display.service.example/"
        override val atUrl: String = "https://at-display.service.example/"
    }
}
