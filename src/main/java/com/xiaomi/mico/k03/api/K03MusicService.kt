/*
 * Declares the Retrofit endpoints a client uses to manage a device's music albums, grouped by
 * relative path into local_list, online_list, network_disk and jiqid_album calls. Every method is
 * a suspend call returning Response<MinaResponse<T>>, so callers check the HTTP result first and
 * then the wrapped payload; Any is used where the reply has no declared type. Every call except
 * getLocalAlbumDetail sends deviceId as a query parameter. getLocalAlbumDetail sends only albumId
 * to the same path as getPresetAlbumDetail and parses the reply as a different type. POST methods
 * are form-encoded and take each list (album ids, audio ids, album info) as one String field, so
 * the caller must serialize the list before the call. Kotlin fills in default values such as an
 * empty icon at the call site, so Retrofit still sends those fields; sortNetworkDiskAlbumSongs
 * therefore posts name and icon along with the new audio order unless the caller passes them.
 */
package com.xiaomi.mico.k03.api

import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.service.SuspendServiceConfig
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * K03音乐相关API服务
 *
 * 所有接口使用 /jiqid/ 路径前缀
 */
interface K03MusicService {

    // ==================== 在线专辑管理（基于 /jiqid/）====================

    /**
     * 根据专辑 ID 获取预设专辑的详情信息
     * @param deviceId 设备 ID
     * @param albumId 专辑 ID
     */
    @GET("jiqid/local_list/get_album_detail_by_id")
    suspend fun getPresetAlbumDetail(
        @Query("deviceId") deviceId: String,
        @Query("albumId") albumId: String
    ): Response<MinaResponse<K03PresetAlbumItem>>

    /**
     * The detail of a local-list album, by its id alone (no device id).
     */
    @GET("jiqid/local_list/get_album_detail_by_id")
    suspend fun getLocalAlbumDetail(
        @Query("albumId") albumId: String
    ): Response<MinaResponse<K03LocalAlbumDetailResponse>>

    /**
     * 获取在线专辑分类的专辑列表
     */
    @GET("jiqid/online_list/get_list_details")
    suspend fun getCategoryAlbums(
        @Query("deviceId") deviceId: String,
        @Query("type") type: Int,
        @Query("isAll") isAll: Boolean
    ): Response<MinaResponse<K03CategoryAlbumsResponse>>

    /**
     * 在线列表查看当前用户收藏的内容（归属于某个用户）
     */
    @GET("jiqid/online_list/get_local_listen_list")
    suspend fun getLocalCategoryAlbums(
        @Query("deviceId") deviceId: String,
        @Query("type") type: Int
    ): Response<MinaResponse<K03CategoryAlbumsResponse>>

    /**
     * 删除在线专辑
     */
    @FormUrlEncoded
    @POST("jiqid/online_list/delete")
    suspend fun deleteOnlineAlbums(
        @Query("deviceId") deviceId: String,
        @Field("type") type: Int,
        @Field("albumInfoList") albumInfoList: String
    ): Response<MinaResponse<Any>>

    /**
     * 在线专辑排序
     */
    @FormUrlEncoded
    @POST("jiqid/online_list/sorted")
    suspend fun sortOnlineAlbums(
        @Query("deviceId") deviceId: String,
        @Field("type") type: Int,
        @Field("albumInfoList") albumInfoList: String
    ): Response<MinaResponse<Any>>

    // ==================== 预设专辑管理（/jiqid/）====================

    /**
     * 获取预设专辑列表
     * @param deviceId 设备ID
     */
    @GET("jiqid/local_list/get_album")
    suspend fun getPresetAlbums(@Query("deviceId") deviceId: String): Response<MinaResponse<List<K03PresetAlbumItem>>>

    /**
     * 批量删除本地专辑
     */
    @FormUrlEncoded
    @POST("jiqid/online_list/delete_local_listen_list")
    suspend fun deleteLocalAlbums(
        @Query("deviceId") deviceId: String,
        @Field("albumIdList") albumIdList: String
    ): Response<MinaResponse<Any>>

    /**
     * 更新预设专辑列表
     */
    @FormUrlEncoded
    @POST("jiqid/local_list/update_album")
    suspend fun updatePresetAlbums(
        @Query("deviceId") deviceId: String,
        @Field("albumIdList") albumIdList: String
    ): Response<MinaResponse<Any>>

    // ==================== 网盘专辑管理（/jiqid/）====================

    /**
     * 获取网盘专辑列表
     */
    @GET("jiqid/network_disk/get_albums")
    suspend fun getNetworkDiskAlbums(@Query("deviceId") deviceId: String): Response<MinaResponse<List<K03AlbumItem>>>

    /**
     * 根据专辑 ID 获取网盘专辑的详情信息
     */
    @GET("jiqid/network_disk/get_album_info_by_id")
    suspend fun getNetworkDiskAlbumDetail(
        @Query("deviceId") deviceId: String,
        @Query("albumId") albumId: String
    ): Response<MinaResponse<K03LocalAlbumDetailResponse>>

    /**
     * 批量删除网盘专辑
     */
    @FormUrlEncoded
    @POST("jiqid/network_disk/delete_album")
    suspend fun deleteNetworkDiskAlbums(
        @Query("deviceId") deviceId: String,
        @Field("albumIdList") albumIdList: String
    ): Response<MinaResponse<Any>>

    /**
     * 创建网盘专辑
     */
    @FormUrlEncoded
    @POST("jiqid/network_disk/create_album")
    suspend fun createNetworkDiskAlbum(
        @Query("deviceId") deviceId: String,
        @Field("name") name: String,
        @Field("icon") icon: String = ""
    ): Response<MinaResponse<Any>>

    /**
     * 添加歌曲到网盘专辑
     */
    @FormUrlEncoded
    @POST("jiqid/network_disk/add_song")
    suspend fun addSongToNetworkDiskAlbum(
        @Query("deviceId") deviceId: String,
        @Field("albumId") albumId: String,
        @Field("songInfo") songInfo: String
    ): Response<MinaResponse<Any>>

    /**
     * 从网盘专辑中删除歌曲
     */
    @FormUrlEncoded
    @POST("jiqid/network_disk/delete_song")
    suspend fun removeSongsFromNetworkDiskAlbum(
        @Query("deviceId") deviceId: String,
        @Field("albumId") albumId: String,
        @Field("audioIdList") audioIdList: String
    ): Response<MinaResponse<Any>>

    /**
     * 网盘专辑更新：音频列表排序
     */
    @FormUrlEncoded
    @POST("jiqid/network_disk/update_album")
    suspend fun sortNetworkDiskAlbumSongs(
        @Query("deviceId") deviceId: String,
        @Field("albumId") albumId: String,
        @Field("name") name: String = "",
        @Field("icon") icon: String = "",
        @Field("audioIdList") audioIdList: String
    ): Response<MinaResponse<Any>>

    /**
     * 网盘专辑排序
     */
    @FormUrlEncoded
    @POST("jiqid/network_disk/album_sorted")
    suspend fun sortNetworkDiskAlbums(
        @Query("deviceId") deviceId: String,
        @Field("albumIdList") albumIdList: String
    ): Response<MinaResponse<Any>>

    // ==================== 个人专辑管理（基于 /jiqid/）====================

    /**
     * 获取专辑歌曲列表
     */
    @GET("jiqid/jiqid_album/song_details")
    suspend fun getAlbumSongs(
        @Query("deviceId") deviceId: String,
        @Query("type") type: Int,
        @Query("jiqidAlbumId") jiqidAlbumId: String
    ): Response<MinaResponse<Any>>

    /**
     * 创建在线专辑
     */
    @FormUrlEncoded
    @POST("jiqid/jiqid_album/create")
    suspend fun createOnlineAlbum(
        @Query("deviceId") deviceId: String,
        @Field("type") type: Int,
        @Field("name") name: String,
        @Field("icon") icon: String = ""
    ): Response<MinaResponse<K03CreateAlbumResponse>>

    /**
     * 删除专辑歌曲
     */
    @FormUrlEncoded
    @POST("jiqid/jiqid_album/delete_song")
    suspend fun removeAlbumSongs(
        @Query("deviceId") deviceId: String,
        @Field("type") type: Int,
        @Field("jiqidAlbumId") jiqidAlbumId: String,
        @Field("audioIdList") audioIdList: String
    ): Response<MinaResponse<Any>>

    /**
     * 专辑歌曲更新：歌曲排序（使用歌曲 ID 列表）
     */
    @FormUrlEncoded
    @POST("jiqid/jiqid_album/sorted")
    suspend fun sortAlbumSongs(
        @Query("deviceId") deviceId: String,
        @Field("type") type: Int,
        @Field("jiqidAlbumId") jiqidAlbumId: String,
        @Field("audioIdList") audioIdList: String
    ): Response<MinaResponse<Any>>

    /**
     * 重命名专辑
     */
    @FormUrlEncoded
    @POST("jiqid/jiqid_album/update")
    suspend fun renameAlbum(
        @Query("deviceId") deviceId: String,
        @Field("type") type: Int,
        @Field("jiqidAlbumId") jiqidAlbumId: String,
        @Field("name") name: String,
        @Field("icon") icon: String = ""
    ): Response<MinaResponse<Any>>

    /**
     * The companion implements SuspendServiceConfig, so code holding only the K03MusicService type
     * can read its three host roots. Each root ends in a slash, which Retrofit requires of a base
     * URL. The jiqid/ paths above have no leading slash, so they are appended after that slash
     * rather than replacing any path on the host.
     */
    companion object : SuspendServiceConfig {
        // With this root, for example, getPresetAlbums requests jiqid/local_list/get_album
        // directly under this host.
        override val baseUrl: String = "https://music.mina.mi.com/"
        // Uses the same host layout as baseUrl, so every relative path resolves the same way under
        // this root.
        override val previewUrl: String = "https://preview-music.mina.mi.com/"
        // Also shares that layout, so switching roots changes only the host and never the endpoint
        // paths.
        override val atUrl: String = "https://at-music.mina.mi.com/"
    }
}
