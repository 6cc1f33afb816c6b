/*
 * Declares a Retrofit service of suspend functions that read music and radio collection data and
 * create a song list, with each result wrapped in MinaResponse. Paths have no leading slash, so
 * they resolve relative to the base address the service is built with. createAISongList is the
 * only form POST; every other call is a GET with query parameters.
 */
package collect.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.service.SuspendServiceConfig
import com.xiaomi.mico.collect.data.CollectedSonglistsResponse
import com.xiaomi.mico.collect.data.MusicHomeCardsResponse
import com.xiaomi.mico.collect.data.RadioHomeCardsResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MusicCollectApi {
    /**
     * Each address ends with '/', which Retrofit requires of a base URL so that relative paths are
     * appended after it.
     */
    companion object : SuspendServiceConfig {
        override val baseUrl: String = "https://api.example/"
        override val previewUrl: String = "https://preview-api.example/"
        override val p4tUrl: String = "http://p4t-api.example/"
    }

    /**
     * 获取音乐主页卡片内容
     */
    @GET("musicCollect/homeCards")
    suspend fun getMusicHomeCards(): MinaResponse<MusicHomeCardsResponse>

    /**
     * 获取收藏的歌单信息
     */
    @GET("musicCollect/getCollectedSonglists")
    suspend fun getCollectedSonglists(
        @Query("cp") cp: String? = null,
        @Query("type") type: String? = null,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 50,
    ): MinaResponse<CollectedSonglistsResponse>

    /**
     * 获取电台收藏列表
     */
    @GET("stationCollect/getCollected")
    suspend fun getStationLikeList(
        @Query("pageType") pageType: String = "all",
        @Query("pageNum") pageNum: Int? = null,
        @Query("pageSize") pageSize: Int? = null,
        @Query("cp") cp: String? = null,
    ): MinaResponse<List<Music.Station>>

    @FormUrlEncoded
    @POST("musicCollect/createSongList")
    suspend fun createAISongList(
        @Field("name") songListName: String,
        @Field("cover") cover: String = "",
        @Field("tags") tags: String = "",
    ): MinaResponse<Music.Channel>

    /**
     * 获取歌单列表
     * @param cpName 歌单来源
     * @param songListType 歌单类别
     */
    @GET("musicCollect/getSongListInfo")
    suspend fun getMusicSongList(
        @Query("cpName") cpName: String,
        @Query("songListTypeV2") songListType: String,
        @Query("deviceId") deviceId: String? = null,
        @Query("appId") appId: String? = null,
    ): MinaResponse<List<Music.Channel>>

    /**
     * 获取电台主页广播卡片内容
     */
    @GET("stationCollect/homeCards")
    suspend fun getRadioHomeCards(): MinaResponse<RadioHomeCardsResponse?>
}
