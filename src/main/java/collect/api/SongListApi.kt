package collect.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.service.SuspendServiceConfig
import qh.f_2
import qh.t_2

interface SongListApi {

    @f_2("songList/getSongs")
    suspend fun getSongs(
        @t_2("listId") listId: Long,
        @t_2("offset") offset: Int,
        @t_2("count") count: Int
    ): MinaResponse<Music.Channel>

    /**
     * The companion supplies the base, preview and p4t endpoints for this interface; the p4t one
     * is plain HTTP.
     */
    companion object : SuspendServiceConfig {
        override val baseUrl = "https://content.example/"
        override val previewUrl = "https://preview.content.example/"
        override val p4tUrl = "http://p4t.content.example/"
    }
}
