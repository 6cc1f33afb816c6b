/*
 * Retrofit service that fetches a page of songs from a song list by listId, offset and count. The
 * result is a Music.Channel wrapped in MinaResponse; the companion object supplies the host URLs.
 */
package collect.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.service.SuspendServiceConfig
import retrofit2.http.GET
import retrofit2.http.Query

interface SongListApi {

    @GET("songList/getSongs")
    suspend fun getSongs(
        @Query("listId") listId: Long,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): MinaResponse<Music.Channel>

    companion object : SuspendServiceConfig {
        override val baseUrl = "https://content.example/"
        override val previewUrl = "https://preview.content.example/"
        override val p4tUrl = "http://p4t.content.example/"
    }
}
