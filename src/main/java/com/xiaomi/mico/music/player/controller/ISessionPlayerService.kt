package com.xiaomi.mico.music.player.controller

import android.content.Context
import com.xiaomi.mico.api.model.PlayingData
import com.xiaomi.mico.api.model.TrackData
import java.io.Serializable

/**
 * SessionPlayerService 对外暴露的能力接口。
 */
interface ISessionPlayerService {

    /**
     * This is the interface's fully qualified name written as a plain string, so it will not
     * follow a rename or package move on its own. Lookups must use this exact value.
     */
    companion object {
        /** 服务的查找 key */
        const val KEY = "com.xiaomi.mico.music.player.controller.ISessionPlayerService"
    }

    // ======================== 数据类 ========================

    /**
     * 播放列表中的一个项目
     */
    data class PlaylistItem(
        val audioId: Long,
        val title: String,
        val artist: String,
        val coverUrl: String,
        val duration: Long,
        val deviceIndex: Int,           // 在设备播放列表中的索引
        val isPlayable: Boolean,
        val itemType: Int,              // 0=Song, 1=Station, 2=Directive
        val unplayableCode: Int,        // 0=none, 1=VIP, 2=removed, 3=out of region
        val purchaseState: Int,         // 0=free, 1=paid, 2=need buy
        val actionToken: String?,
        val isVipSong: Boolean = false, // 是否为会员歌
        val rawItem: Serializable? = null // 原始列表项对象
    ) {
        /**
         * These are plain Int codes, not enums. The constructor never checks them, so an item may
         * carry a value outside the ranges listed here.
         */
        companion object {
            // itemType 常量
            const val TYPE_SONG      = 0
            const val TYPE_STATION   = 1
            const val TYPE_DIRECTIVE = 2

            // unplayableCode 常量
            const val UNPLAYABLE_NONE    = 0
            /**
             * Codes 1 to 3 give the reason an item cannot play.
             */
            const val UNPLAYABLE_VIP     = 1
            const val UNPLAYABLE_REMOVED = 2
            const val UNPLAYABLE_REGION  = 3

            // purchaseState 常量
            const val PURCHASE_FREE     = 0
            const val PURCHASE_PAID     = 1
            const val PURCHASE_NEED_BUY = 2
        }
    }

    /**
     * 播放列表查询结果
     */
    data class PlaylistResult(
        val items: List<PlaylistItem>,
        val playingIndex: Int,
        val hasMore: Boolean,
        val totalCount: Int
    ) {
        companion object {
            /**
             * playingIndex -1 marks that nothing is playing, since -1 is never a valid index into
             * items. Because this is a data class, any result with no items, index -1, no more
             * pages and a zero count equals EMPTY.
             */
            val EMPTY = PlaylistResult(emptyList(), -1, false, 0)
        }
    }

    /**
     * 收藏状态查询结果
     */
    data class FavoriteState(
        val canFavorite: Boolean,
        val isFavorited: Boolean
    )

    /**
     * 播放列表查询请求
     */
    data class PlaylistRequest(
        val deviceId: String,
        val mediaType: Int,
        val listId: Long,
        val trackListIds: List<Long>?,
        val extraTrackList: List<com.xiaomi.mico.api.model.TrackData>?,
        val playingData: PlayingData?,
        val isV3Protocol: Boolean = false,
        val offset: Int = 0,
        val pageSize: Int = 50,
        val albumSource: Int = 0
    )

    /**
     * 列表项点击播放结果的回调。
     */
    interface PlaylistClickCallback {
        /** 播放失败 */
        fun onPlayFailed()
        /** 播放已开始 */
        fun onPlayStarted()
    }

    // ======================== 方法 ========================

    /**
     * 获取指定设备上歌曲的收藏状态。
     *
     * @param deviceId 目标设备 ID
     * @param audioId  歌曲 ID
     */
    suspend fun getFavoriteState(deviceId: String, audioId: Long): FavoriteState

    /**
     * 切换指定歌曲的收藏状态，返回是否成功。
     */
    suspend fun toggleFavorite(deviceId: String, audioId: Long, favorite: Boolean): Boolean

    /**
     * 按请求查询播放列表。
     */
    suspend fun resolvePlaylist(request: PlaylistRequest): PlaylistResult

    /**
     * 处理播放列表中某一项的点击。
     *
     * @param context  上下文
     * @param session  当前播放会话
     * @param item     用户点击的列表项
     * @param position 列表项位置
     * @param callback 播放结果回调，可为空
     */
    fun handlePlaylistItemClick(
        context: Context,
        session: PlayerControllerSession,
        item: PlaylistItem,
        position: Int,
        callback: PlaylistClickCallback? = null
    )

    /**
     * 预拉取日常推荐数据。
     */
    suspend fun prefetchDailyRecommendation()

    /**
     * 播放日常推荐歌单，返回是否成功。
     *
     * @param did 目标设备 ID
     * @return true 播放成功，false 失败
     */
    suspend fun playDailyRecommendationMusic(did: String): Boolean
}
