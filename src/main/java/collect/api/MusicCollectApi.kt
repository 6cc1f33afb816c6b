package collect.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.service.SuspendServiceConfig
import com.xiaomi.mico.collect.data.CollectedSonglistsResponse
import com.xiaomi.mico.collect.data.MusicHomeCardsResponse
import com.xiaomi.mico.collect.data.RadioHomeCardsResponse
import qh.c_2
import qh.e_2
import qh.f_2
import qh.o_2
import qh.t_2

/**
 * Each call suspends and returns its payload wrapped in MinaResponse. Optional query parameters
 * default to null, and paging defaults are set per call.
 */
interface MusicCollectApi {
    /**
     * The companion supplies baseUrl, previewUrl and p4tUrl to SuspendServiceConfig, which chooses
     * among them.
     */
    companion object : SuspendServiceConfig {
        override val baseUrl: String = "https://api.example/"
        override val previewUrl: String = "https://preview-api.example/"
        override val p4tUrl: String = "http://p4t-api.example/"
    }

    /**
     * 获取音乐主页卡片内容
     */
    @f_2("musicCollect/homeCards")
    suspend fun getMusicHomeCards(): MinaResponse<MusicHomeCardsResponse>

    /**
     * 获取收藏的歌单信息
     */
    @f_2("musicCollect/getCollectedSonglists")
    suspend fun getCollectedSonglists(
        @t_2("cp") cp: String? = null,
        @t_2("type") type: String? = null,
        @t_2("page") page: Int = 1,
        @t_2("pageSize") pageSize: Int = 50,
    ): MinaResponse<CollectedSonglistsResponse>

    /**
     * 获取电台收藏列表
     */
    @f_2("stationCollect/getCollected")
    suspend fun getStationLikeList(
        @t_2("pageType") pageType: String = "all",
        @t_2("pageNum") pageNum: Int? = null,
        @t_2("pageSize") pageSize: Int? = null,
        @t_2("cp") cp: String? = null,
    ): MinaResponse<List<Music.Station>>

    /**
     * Only the name is required. Cover and tags default to empty strings rather than null, unlike
     * the optional query parameters above.
     */
    @e_2
    @o_2("musicCollect/createSongList")
    suspend fun createAISongList(
        @c_2("name") songListName: String,
        @c_2("cover") cover: String = "",
        @c_2("tags") tags: String = "",
    ): MinaResponse<Music.Channel>

    /**
     * 获取歌单列表
     * @param cpName 歌单来源
     * @param songListType 歌单类别
     */
    @f_2("musicCollect/getSongListInfo")
    suspend fun getMusicSongList(
        @t_2("cpName") cpName: String,
        @t_2("songListTypeV2") songListType: String,
        @t_2("deviceId") deviceId: String? = null,
        @t_2("appId") appId: String? = null,
    ): MinaResponse<List<Music.Channel>>

    /**
     * 获取电台主页广播卡片内容
     */
    @f_2("stationCollect/homeCards")
    suspend fun getRadioHomeCards(): MinaResponse<RadioHomeCardsResponse?>
}
