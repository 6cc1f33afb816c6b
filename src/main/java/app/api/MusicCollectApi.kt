package app.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.api.model.XimalayaSubscribe
import com.xiaomi.mico.api.music.model.CpBindInfo
import com.xiaomi.mico.api.music.model.CpUserInfo
import com.xiaomi.mico.model.HistoryInfo
import com.xiaomi.mico.model.MusicsOrder
import qh.c_2
import qh.e_2
import qh.f_2
import qh.o_2
import qh.t_2
import rh.d_2
import retrofit2.x_2

/**
 * listId is a Long in renameChannel and opSongs but a String in collectSong and delCollectV3. Keep
 * each type as declared.
 */
interface MusicCollectApi {
    @f_2("musicCollect/getSongListInfo")
    fun getSongList(
        @t_2("cpName") cpName: String,
        @t_2("songListTypeV2") songListTypeV2: String,
        @t_2("deviceId") deviceId: String,
        @t_2("appId") appId: String,
    ): d_2<x_2<MinaResponse<List<Music.Channel>>>>

    @f_2("musicCollect/getSongListForAdd")
    fun getToAddSongList(
        @t_2("cpName") cpName: String,
        @t_2("appId") appId: String,
    ): d_2<x_2<MinaResponse<List<Music.Channel>>>>

    @e_2
    @o_2("musicCollect/createSongList")
    fun createAISongList(
        @c_2("name") name: String,
        @c_2("cover") cover: String,
        @c_2("tags") tags: String,
    ): d_2<x_2<MinaResponse<Music.Channel>>>

    /**
     * Unlike the other o_2 calls here, this one has no e_2 and sends its id through t_2. The id
     * may be null.
     */
    @o_2("musicCollect/deleteSongList")
    fun deleteAISongList(@t_2("songlistId") id: Long?): d_2<x_2<MinaResponse<Int>>>

    @e_2
    @o_2("musicCollect/modifySongListName")
    fun renameChannel(
        @c_2("listId") id: Long,
        @c_2("listName") name: String,
    ): d_2<x_2<MinaResponse<Boolean>>>

    /**
     * songs is one pre-serialized String, and cmd goes out as the operate field.
     */
    @e_2
    @o_2("musicCollect/batchOpeSongOfSongList")
    fun opSongs(
        @c_2("songListType") songListType: String,
        @c_2("listId") id: Long,
        @c_2("songs") jsonArrayOfSimpleSongList: String,
        @c_2("operate") cmd: Int,
        @c_2("deviceId") deviceId: String,
    ): d_2<x_2<MinaResponse<Boolean>>>

    /**
     * songGlobalId is nullable, while cpSongId is not.
     */
    @e_2
    @o_2("musicCollect/operateSongOfSongList")
    fun operateSongOfSongList(
        @c_2("songListType") songListType: String,
        @c_2("songListId") id: Long,
        @c_2("audioId") audioId: String,
        @c_2("cpName") cpName: String,
        @c_2("operate") cmd: Int,
        @c_2("deviceId") deviceId: String,
        @c_2("songGlobalId") songGlobalId: Long?,
        @c_2("cpSongId") cpSongId: String,
    ): d_2<x_2<MinaResponse<Int>>>

    @e_2
    @o_2("musicCollect/cancelOne")
    fun delCollectV3(
        @c_2("audioId") audioId: String,
        @c_2("cpName") cpName: String,
        @c_2("listId") listId: String,
        @c_2("songListType") songListType: String,
    ): d_2<x_2<MinaResponse<Boolean>>>

    @e_2
    @o_2("musicCollect/collectOne")
    fun collectSong(
        @c_2("audioId") audioId: String,
        @c_2("listId") listId: String,
        @c_2("cpName") cpName: String,
        @c_2("songListType") songListType: String,
        @c_2("songGlobalId") songGlobalId: Long?,
        @c_2("cpSongId") cpSongId: String
    ): d_2<x_2<MinaResponse<Boolean>>>

    @f_2("account/userInfo")
    suspend fun getAccountUserInfo(@t_2("cps") cpCode: String): MinaResponse<List<CpUserInfo>>

    @f_2("account/bindInfo")
    suspend fun getAccountBindInfo(@t_2("cps") cpCode: String): MinaResponse<List<CpBindInfo>>

    @f_2("user/cpImportPopup")
    suspend fun getCpImportPopup(
        @t_2("cpSource") cpSource: String,
    ): MinaResponse<Any?>

    /**
     * Fetch collection
     */
    @f_2("stationCollect/getCollected")
    fun getCollection(@t_2("pageType") pageType: String): d_2<x_2<MinaResponse<List<Music.Station>>>>

    @f_2("stationCollect/isCollected")
    fun getStationLikeStatus(@t_2("globalId") itemID: Long): d_2<x_2<MinaResponse<Boolean>>>

    @e_2
    @o_2("stationCollect/collectOne")
    fun stationLike(@c_2("globalId") itemID: Long): d_2<x_2<MinaResponse<String>>>

    @e_2
    @o_2("stationCollect/removeOne")
    fun stationUnlike(@c_2("globalId") itemID: Long): d_2<x_2<MinaResponse<String>>>

    /**
     * The batch call takes its IDs as one String, whereas the single-item station calls take a
     * Long.
     */
    @e_2
    @o_2("stationCollect/batchRemove")
    fun bulkStationUnlike(@c_2("globalIDs") globalIDs: String): d_2<x_2<MinaResponse<String>>>

    @f_2("playHistory/station")
    fun getHistory(
        @t_2("hardware") hardware: String,
        @t_2("num") num: Int,
        @t_2("pageType") pageType: String,
    ): d_2<x_2<MinaResponse<List<Music.Station>>>>

    @f_2("playHistory/music")
    fun getPlayHistory(): d_2<x_2<MinaResponse<List<HistoryInfo>>>>

    /**
     * getOrder and setOrder share one path, and only their annotations tell them apart.
     */
    @f_2("musicSource/userMusicSource")
    fun getOrder(): d_2<x_2<MinaResponse<MusicsOrder>>>

    @e_2
    @o_2("musicSource/userMusicSource")
    fun setOrder(
        @c_2("value") orders: String,
    ): d_2<x_2<MinaResponse<Boolean>>>

    /**
     * Like deleteAISongList, this sends cp through t_2 without e_2.
     */
    @o_2("musicSource/pinTop")
    suspend fun pinMusicSourceTop(@t_2("cp") cp: String): MinaResponse<Boolean>

    /**
     * This shares its path with setPreferredSource, so renaming one path affects both calls.
     */
    @f_2("userProfile/preferedSource")
    fun getPreferredSource(): d_2<x_2<MinaResponse<String>>>

    @e_2
    @o_2("userProfile/preferedSource")
    fun setPreferredSource(
        @c_2("source") source: String,
    ): d_2<x_2<MinaResponse<Boolean>>>

    @f_2("stationCollect/ximalayaSubscribed")
    fun getXimalayaSubscribed(
        @t_2("nextTime") nextTime: Long,
        @t_2("limit") limit: Int,
    ): d_2<x_2<MinaResponse<XimalayaSubscribe>>>
}
