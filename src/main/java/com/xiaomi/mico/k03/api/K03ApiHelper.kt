/*
 * Wraps device operations for one speaker model as suspend functions that each return an
 * ApiResult, logging the call before taking one of two routes. Switch toggles, play commands and
 * resource refreshes are sent as UBUS calls, all but one to the jiqid path. Typed replies go
 * through suspendUbus and acknowledgements through suspendUbusNoResult. Only calls routed via
 * k03UbusNoResult get error code 100 rewritten to the offline message. Album and song management
 * wraps per-operation request functions in safeApiCall or safeApiCallNullable, then reshapes the
 * result, usually collapsing the success payload to Unit and forwarding errors untouched. The
 * object holds no mutable state, so the calls have no required order.
 */
package com.xiaomi.mico.k03.api

import app.diagnostics.LogChannels
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.safeApiCall
import com.xiaomi.mico.api.result.safeApiCallNullable
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import org.json.JSONArray
import org.json.JSONObject

/**
 * K03 专属 API Helper。
 *
 * - 大多数方法走 jiqid 通道
 * - 无返回值的 UBUS 调用中，错误码 100 转换为语义化 "设备已离线"
 * - 使用 [suspendUbus] / [suspendUbusNoResult] 发送 UBUS 请求
 */
object K03ApiHelper {

    /**
     * Prefix that logI and logE put in front of every message, so lines from this helper can be
     * picked out of the shared device logger.
     */
    private const val TAG = "K03Api"
    /**
     * Error code that translateUbusError replaces the message of; the code itself stays on the
     * rewritten error, so callers can still branch on 100.
     */
    private const val CODE_UBUS_PROXY_ERROR = 100
    private const val MSG_DEVICE_OFFLINE = "设备已离线"

    /**
     * Both log helpers write to LogChannels.deviceLogger, at info or error level, with the TAG
     * prefix, e.g. "K03Api: getLightState deviceId=abc".
     */
    private fun logI(msg: String) = LogChannels.deviceLogger.info("$TAG: $msg")

    private fun logE(msg: String) = LogChannels.deviceLogger.error("$TAG: $msg")

    // ======================= 内部工具 =======================

    /**
     * K03 专属错误码转换：将 100 转为语义化设备离线提示。
     */
    private fun translateUbusError(result: ApiResult<Unit>): ApiResult<Unit> =
        when (val r = result) {
            is ApiResult.Error -> if (r.code == CODE_UBUS_PROXY_ERROR) {
                // Rebuilds the error with the same code and exception but the offline message, so
                // callers showing r.message get readable text. Every other Error and every Success
                // is returned as the same object.
                ApiResult.Error(r.code, MSG_DEVICE_OFFLINE, r.exception)
            } else r
            else -> r
        }

    /**
     * K03 无返回 UBUS 快捷方法。
     *
     * 走 [suspendUbusNoResult]，并转换错误码。
     */
    private suspend fun k03UbusNoResult(
        deviceId: String,
        path: String,
        method: String,
        params: Map<String, Any> = emptyMap()
    ): ApiResult<Unit> {
        // Acknowledgement-only calls go through here rather than straight to suspendUbusNoResult
        // so that code 100 is translated; params default to an empty map for methods that take
        // none.
        val result = suspendUbusNoResult(deviceId, path, method, params)
        return translateUbusError(result)
    }

    // ======================= 播放器 / 系统 =======================

    suspend fun getPlayerStatus(
        deviceId: String
    ): ApiResult<K03PlayerStatusResponse> {
        logI("getPlayerStatus deviceId=$deviceId")
        // The only call aimed at the mediaplayer path; the reply is decoded into
        // K03PlayerStatusResponse through classOfT, with decoding and error mapping left to
        // suspendUbus.
        return suspendUbus(
            deviceId = deviceId,
            path = "mediaplayer",
            method = "player_get_play_status",
            params = emptyMap(),
            classOfT = K03PlayerStatusResponse::class.java
        )
    }

    suspend fun setLightState(
        deviceId: String,
        enable: Boolean
    ): ApiResult<Unit> {
        logI("setLightState deviceId=$deviceId enable=$enable")
        // The flag goes out as an integer, true as 1 and false as 0; every set*State method in
        // this section uses the same encoding.
        return k03UbusNoResult(deviceId, "jiqid", "set_light_state", mapOf("enable" to if (enable) 1 else 0))
    }

    suspend fun getLightState(deviceId: String): ApiResult<K03SwitchResponse> {
        logI("getLightState deviceId=$deviceId")
        // Each get*State call sends no parameters and decodes the reply as K03SwitchResponse.
        return suspendUbus(deviceId, "jiqid", "get_light_state", emptyMap(), classOfT = K03SwitchResponse::class.java)
    }

    suspend fun setChildLockState(
        deviceId: String,
        enable: Boolean
    ): ApiResult<Unit> {
        logI("setChildLockState deviceId=$deviceId enable=$enable")
        // Routed through k03UbusNoResult, so a code 100 reply reaches the caller with the offline
        // message instead of the one suspendUbusNoResult produced.
        return k03UbusNoResult(deviceId, "jiqid", "set_childlock_state", mapOf("enable" to if (enable) 1 else 0))
    }

    suspend fun getChildLockState(deviceId: String): ApiResult<K03SwitchResponse> {
        logI("getChildLockState deviceId=$deviceId")
        return suspendUbus(deviceId, "jiqid", "get_childlock_state", emptyMap(), classOfT = K03SwitchResponse::class.java)
    }

    suspend fun setAutoSleepState(
        deviceId: String,
        enable: Boolean
    ): ApiResult<Unit> {
        logI("setAutoSleepState deviceId=$deviceId enable=$enable")
        return k03UbusNoResult(deviceId, "jiqid", "set_auto_sleep_switch", mapOf("enable" to if (enable) 1 else 0))
    }

    suspend fun getAutoSleepState(deviceId: String): ApiResult<K03SwitchResponse> {
        logI("getAutoSleepState deviceId=$deviceId")
        // The getter sends get_auto_sleep_stat and the setter sends set_auto_sleep_switch; the two
        // names differ beyond their prefix, so renaming one string says nothing about the other.
        return suspendUbus(deviceId, "jiqid", "get_auto_sleep_stat", emptyMap(), classOfT = K03SwitchResponse::class.java)
    }

    suspend fun setContinuesPlayingState(
        deviceId: String,
        enable: Boolean
    ): ApiResult<Unit> {
        logI("setContinuesPlayingState deviceId=$deviceId enable=$enable")
        return k03UbusNoResult(deviceId, "jiqid", "set_continues_playing_state", mapOf("enable" to if (enable) 1 else 0))
    }

    suspend fun getContinuesPlayingState(deviceId: String): ApiResult<K03SwitchResponse> {
        logI("getContinuesPlayingState deviceId=$deviceId")
        return suspendUbus(deviceId, "jiqid", "get_continues_playing_state", emptyMap(), classOfT = K03SwitchResponse::class.java)
    }

    suspend fun getDownloadingInfo(deviceId: String): ApiResult<K03DownloadingResponse> {
        logI("getDownloadingInfo deviceId=$deviceId")
        // Reads the in-progress download with no parameters; the fields available to callers are
        // those K03DownloadingResponse declares.
        return suspendUbus(deviceId, "jiqid", "get_downloading_song", emptyMap(), classOfT = K03DownloadingResponse::class.java)
    }

    suspend fun getSDCardStorage(deviceId: String): ApiResult<K03StorageResponse> {
        logI("getSDCardStorage deviceId=$deviceId")
        // Like the other typed getters, this is not passed through translateUbusError, which only
        // accepts Unit results, so code 100 keeps its original message here.
        return suspendUbus(deviceId, "jiqid", "get_storage", emptyMap(), classOfT = K03StorageResponse::class.java)
    }

    // ======================= 播放控制 =======================

    suspend fun playPresetAlbum(
        deviceId: String,
        albumId: String,
        songId: String = ""
    ): ApiResult<Unit> {
        logI("playPresetAlbum deviceId=$deviceId albumId=$albumId songId=$songId")
        // Sends play_jiqid_album with type fixed at 0. The short playLocalAlbum overload fixes it
        // at 100, and playJQDAlbum lets the caller choose. An empty songId is placed in the map
        // rather than omitted.
        return k03UbusNoResult(
            deviceId = deviceId,
            path = "jiqid",
            method = "play_jiqid_album",
            params = mapOf("type" to 0, "albumId" to albumId, "songId" to songId)
        )
    }

    suspend fun playLocalAlbum(
        deviceId: String,
        albumId: String,
        songId: String = ""
    ): ApiResult<Unit> {
        // Delegates with type 100, the value also sent by updateLocalCategoryResource and
        // updateLocalAlbumResource. playLocalAlbum(d, "a1") therefore sends play_jiqid_album with
        // {type=100, albumId=a1, songId=""}.
        return playLocalAlbum(deviceId, 100, albumId, songId)
    }

    /**
     * Overload taking an explicit type; it builds the same params map as playJQDAlbum, and both go
     * through k03UbusNoResult, so both report code 100 as the offline message.
     */
    suspend fun playLocalAlbum(
        deviceId: String,
        type: Int,
        albumId: String,
        songId: String = ""
    ): ApiResult<Unit> {
        logI("playLocalAlbum deviceId=$deviceId type=$type albumId=$albumId songId=$songId")
        return k03UbusNoResult(
            deviceId = deviceId,
            path = "jiqid",
            method = "play_jiqid_album",
            params = mapOf("type" to type, "albumId" to albumId, "songId" to songId)
        )
    }

    suspend fun playJQDAlbum(
        deviceId: String,
        type: Int,
        albumId: String,
        songId: String = ""
    ): ApiResult<Unit> {
        logI("playJQDAlbum deviceId=$deviceId type=$type albumId=$albumId songId=$songId")
        return k03UbusNoResult(
            deviceId = deviceId,
            path = "jiqid",
            method = "play_jiqid_album",
            params = mapOf("type" to type, "albumId" to albumId, "songId" to songId)
        )
    }

    // ======================= 预设专辑 =======================

    suspend fun getPresetAlbums(deviceId: String): ApiResult<List<K03PresetAlbumItem>> {
        logI("getPresetAlbums deviceId=$deviceId")
        // safeApiCall wraps the request, and its list is returned as the result type without any
        // reshaping in this method.
        return safeApiCall { getPresetAlbumsRequest(deviceId) }
    }

    suspend fun getPresetAlbumDetail(
        deviceId: String,
        albumId: String
    ): ApiResult<K03PresetAlbumItem> {
        logI("getPresetAlbumDetail deviceId=$deviceId albumId=$albumId")
        return safeApiCall { getPresetAlbumDetailRequest(deviceId, albumId) }
    }

    suspend fun updatePresetAlbums(
        deviceId: String,
        albumIdList: List<String>
    ): ApiResult<Unit> {
        logI("updatePresetAlbums deviceId=$deviceId count=${albumIdList.size}")
        // On success, whatever payload the request returned is dropped and replaced by Unit, so
        // callers only learn that the call succeeded. An Error is forwarded as the same object
        // with its code and message unchanged. The other Unit-returning safeApiCallNullable
        // wrappers below follow this pattern.
        return when (val r = safeApiCallNullable { updatePresetAlbumsRequest(deviceId, albumIdList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun updatePresetCategoryResource(deviceId: String): ApiResult<Unit> {
        logI("updatePresetCategoryResource deviceId=$deviceId")
        // This calls suspendUbusNoResult directly rather than k03UbusNoResult, so a code 100 error
        // keeps its original message; the same holds for the other update_resource calls and
        // updateBaiduToken.
        return suspendUbusNoResult(deviceId, "jiqid", "update_resource", mapOf("resourceType" to "preset"))
    }

    // ======================= 本地专辑 =======================

    suspend fun getLocalCategoryAlbums(
        deviceId: String,
        type: Int
    ): ApiResult<K03CategoryAlbumsResponse> {
        logI("getLocalCategoryAlbums deviceId=$deviceId type=$type")
        // Takes the caller's type unchanged; getCategoryAlbums further down returns the same
        // response type through a different request function.
        return safeApiCall { getLocalCategoryAlbumsRequest(deviceId, type) }
    }

    suspend fun getLocalAlbumDetail(
        deviceId: String,
        albumId: String
    ): ApiResult<K03LocalAlbumDetailResponse> {
        logI("getLocalAlbumDetail deviceId=$deviceId albumId=$albumId")
        // deviceId is only logged here; the request function receives albumId alone. A successful
        // null payload becomes an empty K03LocalAlbumDetailResponse, so a Success from this method
        // never carries null.
        return when (val r = safeApiCallNullable { getLocalAlbumDetailRequest(albumId) }) {
            is ApiResult.Success -> ApiResult.Success(
                r.data ?: K03LocalAlbumDetailResponse()
            )
            is ApiResult.Error -> r
        }
    }

    suspend fun deleteLocalAlbums(
        deviceId: String,
        albumIdList: List<String>
    ): ApiResult<Unit> {
        logI("deleteLocalAlbums deviceId=$deviceId count=${albumIdList.size}")
        return when (val r = safeApiCallNullable { deleteLocalAlbumsRequest(deviceId, albumIdList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    // ======================= 专辑资源管理 =======================

    suspend fun updateCategoryResource(deviceId: String, type: Int): ApiResult<Unit> {
        logI("updateCategoryResource deviceId=$deviceId type=$type")
        // update_resource picks what to refresh through resourceType: "preset" alone, "category"
        // with a type, or "album" with a type and albumId, as the methods in this block show.
        return suspendUbusNoResult(deviceId, "jiqid", "update_resource", mapOf("resourceType" to "category", "type" to type))
    }

    suspend fun updateAlbumResource(deviceId: String, type: Int, albumId: String): ApiResult<Unit> {
        logI("updateAlbumResource deviceId=$deviceId type=$type albumId=$albumId")
        return suspendUbusNoResult(
            deviceId = deviceId,
            path = "jiqid",
            method = "update_resource",
            params = mapOf("resourceType" to "album", "type" to type, "albumId" to albumId)
        )
    }

    suspend fun updateLocalCategoryResource(deviceId: String): ApiResult<Unit> {
        logI("updateLocalCategoryResource deviceId=$deviceId")
        // Fixed form of updateCategoryResource with type 100, the same type that playLocalAlbum's
        // short overload plays with.
        return suspendUbusNoResult(
            deviceId = deviceId,
            path = "jiqid",
            method = "update_resource",
            params = mapOf("resourceType" to "category", "type" to 100)
        )
    }

    /**
     * Fixed form of updateAlbumResource with type 100, so only the album id varies between calls.
     */
    suspend fun updateLocalAlbumResource(deviceId: String, albumId: String): ApiResult<Unit> {
        logI("updateLocalAlbumResource deviceId=$deviceId albumId=$albumId")
        return suspendUbusNoResult(
            deviceId = deviceId,
            path = "jiqid",
            method = "update_resource",
            params = mapOf("resourceType" to "album", "type" to 100, "albumId" to albumId)
        )
    }

    suspend fun updateBaiduToken(
        deviceId: String,
        token: String,
        expireTime: String
    ): ApiResult<Unit> {
        logI("updateBaiduToken deviceId=$deviceId")
        // Both token and expireTime are sent as strings; the log line records the call but leaves
        // the token out.
        return suspendUbusNoResult(deviceId, "jiqid", "update_baidu_token", mapOf("token" to token, "expireTime" to expireTime))
    }

    // ======================= 通用专辑 / 歌曲 =======================

    suspend fun createOnlineAlbum(
        deviceId: String,
        type: Int,
        name: String
    ): ApiResult<K03CreateAlbumResponse> {
        logI("createOnlineAlbum deviceId=$deviceId type=$type name=$name")
        // Returns K03CreateAlbumResponse as the request produces it, whereas
        // createNetworkDiskAlbum below builds that response itself from a loosely typed payload.
        return safeApiCall { createOnlineAlbumRequest(deviceId, type, name) }
    }

    suspend fun createNetworkDiskAlbum(
        deviceId: String,
        name: String
    ): ApiResult<K03CreateAlbumResponse> {
        logI("createNetworkDiskAlbum deviceId=$deviceId name=$name")
        return when (val r = safeApiCallNullable { createNetworkDiskAlbumRequest(deviceId, name) }) {
            is ApiResult.Success -> {
                // The new album id comes from a Map payload's "id" entry, or otherwise from the
                // payload's own text. {id=42} gives "42" and a bare "abc" gives "abc". A null
                // payload or a Map without id gives an empty string, which is still returned as
                // Success.
                val id = when (val d = r.data) {
                    is Map<*, *> -> d["id"]?.toString() ?: ""
                    else -> d?.toString() ?: ""
                }
                ApiResult.Success(K03CreateAlbumResponse(id))
            }
            is ApiResult.Error -> r
        }
    }

    suspend fun sortNetworkDiskAlbumSongs(
        deviceId: String,
        albumId: String,
        albumName: String = "",
        albumCover: String = "",
        audioIdList: List<String>
    ): ApiResult<Unit> {
        logI("sortNetworkDiskAlbumSongs deviceId=$deviceId albumId=$albumId name=$albumName count=${audioIdList.size}")
        // albumName and albumCover default to empty strings and are passed through with the ids;
        // the order of audioIdList is the order submitted for the album.
        return when (val r = safeApiCallNullable { sortNetworkDiskAlbumSongsRequest(deviceId, albumId, albumName, albumCover, audioIdList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun addSongToNetworkDiskAlbum(
        deviceId: String,
        albumId: String,
        songInfoList: List<JSONObject>
    ): ApiResult<Unit> {
        logI("addSongToNetworkDiskAlbum deviceId=$deviceId albumId=$albumId count=${songInfoList.size}")
        // Song entries are handed over as JSONObject instances without inspection, so their fields
        // are whatever the caller put in them.
        return when (val r = safeApiCallNullable { addSongToNetworkDiskAlbumRequest(deviceId, albumId, songInfoList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun removeSongsFromNetworkDiskAlbum(
        deviceId: String,
        albumId: String,
        audioIdList: List<String>
    ): ApiResult<Unit> {
        logI("removeSongsFromNetworkDiskAlbum deviceId=$deviceId albumId=$albumId count=${audioIdList.size}")
        // Removes the listed audio ids from one album; a success payload is collapsed to Unit as
        // in the other edits.
        return when (val r = safeApiCallNullable { removeSongsFromNetworkDiskAlbumRequest(deviceId, albumId, audioIdList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun getNetworkDiskAlbums(deviceId: String): ApiResult<List<K03AlbumItem>> {
        logI("getNetworkDiskAlbums deviceId=$deviceId")
        // The request's list is returned directly inside safeApiCall, with no empty-list fallback
        // added here.
        return safeApiCall { getNetworkDiskAlbumsRequest(deviceId) }
    }

    suspend fun getNetworkDiskAlbumDetail(
        deviceId: String,
        albumId: String
    ): ApiResult<K03LocalAlbumDetailResponse> {
        logI("getNetworkDiskAlbumDetail deviceId=$deviceId albumId=$albumId")
        return when (val r = safeApiCallNullable { getNetworkDiskAlbumDetailRequest(deviceId, albumId) }) {
            is ApiResult.Success -> {
                val data = r.data
                // Logs the payload before applying the same null-to-empty fallback as
                // getLocalAlbumDetail. Unlike most wrappers here, the error branch is logged as
                // well.
                logI("getNetworkDiskAlbumDetail parsed: data=$data")
                ApiResult.Success(data ?: K03LocalAlbumDetailResponse())
            }
            is ApiResult.Error -> {
                logE("getNetworkDiskAlbumDetail error: ${r.code} ${r.message}")
                r
            }
        }
    }

    suspend fun deleteNetworkDiskAlbums(
        deviceId: String,
        albumIdList: List<String>
    ): ApiResult<Unit> {
        logI("deleteNetworkDiskAlbums deviceId=$deviceId count=${albumIdList.size}")
        // Deletes all listed albums in one request; the count, not the ids, goes to the log.
        return when (val r = safeApiCallNullable { deleteNetworkDiskAlbumsRequest(deviceId, albumIdList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun getCategoryAlbums(
        deviceId: String,
        type: Int
    ): ApiResult<K03CategoryAlbumsResponse> {
        logI("getCategoryAlbums deviceId=$deviceId type=$type")
        return safeApiCall { getCategoryAlbumsRequest(deviceId, type) }
    }

    suspend fun getAlbumSongs(
        deviceId: String,
        type: Int,
        albumId: String
    ): ApiResult<List<K03AlbumSong>> {
        logI("getAlbumSongs deviceId=$deviceId type=$type albumId=$albumId")
        return when (val r = safeApiCallNullable { getAlbumSongsRequest(deviceId, type, albumId) }) {
            is ApiResult.Success -> {
                val raw = r.data
                // The reply is kept untyped and its runtime class is logged, because
                // parseAlbumSongs accepts several shapes and the log shows which one arrived.
                logI("getAlbumSongs raw data type=${raw?.javaClass?.simpleName} value=$raw")
                // parseAlbumSongs catches exceptions internally and falls back to an empty list,
                // so an unreadable reply still yields Success with zero songs.
                val parsed = parseAlbumSongs(raw)
                logI("getAlbumSongs parsed: ${parsed.size} songs")
                ApiResult.Success(parsed)
            }
            is ApiResult.Error -> r
        }
    }

    /**
     * Extracts songs from a reply of unknown shape by re-serialising it with Gson and searching
     * the result as JSON. It returns an empty list for null input, for a reply with no recognised
     * array, or after an exception, and logs the last two cases.
     */
    private fun parseAlbumSongs(data: Any?): List<K03AlbumSong> {
        if (data == null) return emptyList()

        try {
            val gson = Gson()
            val json = gson.toJson(data)
            // A top-level array is wrapped as {"list": [...]} so the key search finds it under
            // "list". Any other text must be a JSON object; a serialised string or number makes
            // JSONObject throw, and the catch returns empty.
            val obj = if (json.trimStart().startsWith("[")) JSONObject().put("list", JSONArray(json)) else JSONObject(json)

            // Try common array keys
            for (key in listOf("audios", "songs", "list", "songList", "data")) {
                // Keys are tried in list order and only at the top level, and the first key
                // holding an array wins. For example, {"songs":[a], "list":[b]} yields a, and a
                // "data" entry that is an object is skipped because optJSONArray returns null for
                // it.
                val arr = obj.optJSONArray(key)
                if (arr != null) {
                    logI("parseAlbumSongs found key=$key, length=${arr.length()}")
                    val listType = TypeToken.getParameterized(
                        List::class.java,
                        K03AlbumSong::class.java
                    ).type
                    // Gson maps each array element onto K03AlbumSong by field name; fields an
                    // element lacks are simply left unset by Gson.
                    return gson.fromJson(arr.toString(), listType)
                }
            }

            if (json.contains("[")) {
                // 尝试解析为 List<K03AlbumSong>
                val listType = TypeToken.getParameterized(
                    List::class.java,
                    K03AlbumSong::class.java
                ).type
                return gson.fromJson(json, listType)
            }

            // Logs the top-level keys that were present, so an unexpected reply shape can be
            // matched to a key missing from the search list.
            logE("parseAlbumSongs no songs found, keys=${obj.keys().asSequence().toList()}")
        } catch (e: Exception) {
            logE("parseAlbumSongs error: ${e.message}")
        }
        return emptyList()
    }

    suspend fun removeAlbumSongs(
        deviceId: String,
        type: Int,
        albumId: String,
        audioIdList: List<String>
    ): ApiResult<Unit> {
        logI("removeAlbumSongs deviceId=$deviceId type=$type albumId=$albumId count=${audioIdList.size}")
        // type and albumId select the album and audioIdList the songs to drop; success is
        // collapsed to Unit like the other list edits.
        return when (val r = safeApiCallNullable { removeAlbumSongsRequest(deviceId, type, albumId, audioIdList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun renameAlbum(
        deviceId: String,
        type: Int,
        albumId: String,
        name: String
    ): ApiResult<Unit> {
        logI("renameAlbum deviceId=$deviceId type=$type albumId=$albumId name=$name")
        // name is sent exactly as given, including an empty string; this method performs no check
        // on it.
        return when (val r = safeApiCallNullable { renameAlbumRequest(deviceId, type, albumId, name) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun sortAlbumSongs(
        deviceId: String,
        type: Int,
        albumId: String,
        audioIdList: List<String>
    ): ApiResult<Unit> {
        logI("sortAlbumSongs deviceId=$deviceId type=$type albumId=$albumId count=${audioIdList.size}")
        // The order of audioIdList is the new song order submitted for the album identified by
        // type and albumId.
        return when (val r = safeApiCallNullable { sortAlbumSongsRequest(deviceId, type, albumId, audioIdList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun sortNetworkDiskAlbums(
        deviceId: String,
        albumIdList: List<String>
    ): ApiResult<Unit> {
        logI("sortNetworkDiskAlbums deviceId=$deviceId count=${albumIdList.size}")
        // Takes bare album ids, while sortOnlineAlbums below takes a type plus one JSONObject per
        // album.
        return when (val r = safeApiCallNullable { sortNetworkDiskAlbumsRequest(deviceId, albumIdList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun deleteOnlineAlbums(
        deviceId: String,
        type: Int,
        albumInfoList: List<JSONObject>
    ): ApiResult<Unit> {
        logI("deleteOnlineAlbums deviceId=$deviceId type=$type count=${albumInfoList.size}")
        // Album entries travel as JSONObject values whose contents are not checked here; a success
        // payload is dropped as elsewhere.
        return when (val r = safeApiCallNullable { deleteOnlineAlbumsRequest(deviceId, type, albumInfoList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }

    suspend fun sortOnlineAlbums(
        deviceId: String,
        type: Int,
        albumInfoList: List<JSONObject>
    ): ApiResult<Unit> {
        logI("sortOnlineAlbums deviceId=$deviceId type=$type count=${albumInfoList.size}")
        // Same argument shape as deleteOnlineAlbums, but the list order is the order submitted;
        // errors are forwarded unchanged.
        return when (val r = safeApiCallNullable { sortOnlineAlbumsRequest(deviceId, type, albumInfoList) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Error -> r
        }
    }
}
