package com.xiaomi.mico.detailpages.common

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.safeApiCall
import com.xiaomi.mico.detailpages.model.RingJsonItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLog

/**
 * 响铃配置统一加载器。
 *
 * 职责:
 * 1. loadAlarmRings(context) — 加载 alarm_query_map 响铃配置列表，按 rings.json 过滤可播放项
 * 2. loadNameIdMapAndPatch() — 加载 alarm_name_id_map 并补全 tab 标签
 * 3. buildNameUrlMap() — 从 res/raw/rings.json 构建存在性校验 map
 * 4. getRingConfig(configName) — 通用配置加载
 */
object RingConfigHelper {

    private val gson = Gson()

    // ========== 缓存状态 ==========

    /** 已过滤的 alarm 列表缓存，null 表示未加载 */
    @Volatile
    var alarmRingsCache: List<RemoteResponse.AlarmRing>? = null
        private set

    /** rings.json 名→URL 映射缓存，null 表示未构建 */
    private var nameUrlMap: Map<String, String>? = null

    /** alarm_name_id_map 缓存（ID→tab 标签） */
    @Volatile
    private var nameIdMap: Map<String, String> = emptyMap()

    /** 加载互斥锁，防止并发首次加载重复拉取配置源 */
    private val loadMutex = Mutex()

    // ========== alarm 响铃配置 ==========

    /**
     * 加载 alarm_query_map 配置，返回已过滤的列表。
     *
     * 加载流程：
     * 1. 拉取 alarm_query_map（原始 JSON）
     * 2. 调用 [loadNameIdMapAndPatch] 加载 name_id_map 并补全 tab
     * 3. 调用 [filterPlayableRings] 按 rings.json 过滤可播放项
     * 4. 缓存过滤后的结果并返回
     *
     * 通过 [getRingConfig] 拉取配置，加载过程由互斥锁串行化。
     *
     * @param context 用于构建 rings.json nameUrlMap（过滤可播放项）
     * @return 已过滤的 AlarmRing 列表
     */
    suspend fun loadAlarmRings(context: Context): ApiResult<List<RemoteResponse.AlarmRing>> {
        // 快速路径：已有缓存
        alarmRingsCache?.let {
            // This read skips the lock. @Volatile makes a list written under the lock visible
            // here.
            AppLog.logger.info("[DetailPages] RingConfigHelper: use cached alarm rings count=${it.size}")
            return ApiResult.Success(it)
        }

        return loadMutex.withLock {
            // 双重检查：可能在等待期间已被加载
            alarmRingsCache?.let {
                AppLog.logger.info("[DetailPages] RingConfigHelper: use cached alarm rings after waiting count=${it.size}")
                return@withLock ApiResult.Success(it)
            }
            // The mutex is held across both network fetches. Concurrent first callers wait here
            // and then take the cached result.
            when (val rawResult = getRingConfig("alarm_query_map")) {
                is ApiResult.Error -> {
                    AppLog.logger.warn("[DetailPages] RingConfigHelper: load alarm_query_map failed code=${rawResult.code} message=${rawResult.message}")
                    rawResult
                }
                is ApiResult.Success -> {
                    AppLog.logger.info("[DetailPages] RingConfigHelper: load alarm_query_map success jsonLength=${rawResult.data.length}")
                    val rawRings = try {
                        parseRingConfig(rawResult.data)
                    } catch (e: Exception) {
                        AppLog.logger.error("[DetailPages] RingConfigHelper: parseRingConfig failed", e)
                        return@withLock ApiResult.Error(code = -1, message = e.message ?: "Unknown error")
                    }
                    val patchedRings = loadNameIdMapAndPatch(rawRings)
                    val filteredRings = filterPlayableRings(context.applicationContext, patchedRings)
                    // Only a successful load is cached. An empty list is cached as well, for
                    // example from a blank alarm_query_map, and is then returned for the lifetime
                    // of the process. Errors are never cached, so the next call fetches again.
                    alarmRingsCache = filteredRings
                    AppLog.logger.info("[DetailPages] RingConfigHelper: loadAlarmRings success count=${filteredRings.size}")
                    ApiResult.Success(filteredRings)
                }
            }
        }
    }

    /**
     * 加载 alarm_name_id_map 并补全 tab 标签。
     *
     * name_id_map 来自配置后端服务 `alarm_name_id_map`，格式为 JSON 对象（ID→tab 标签）。
     *
     * 失败时使用硬编码回退值补全。
     *
     * @param list 从 alarm_query_map 解析后的原始列表（需补全 tab 的目标列表）
     * @return 补全了 tab 后的列表
     */
    suspend fun loadNameIdMapAndPatch(list: List<RemoteResponse.AlarmRing>): List<RemoteResponse.AlarmRing> {
        try {
            val result = getRingConfig("alarm_name_id_map")
            when (result) {
                is ApiResult.Success -> {
                    // A blank body or a failed fetch leaves nameIdMap as it was. A mapping loaded
                    // on an earlier call still applies.
                    if (result.data.isNotBlank()) {
                        @Suppress("UNCHECKED_CAST")
                        nameIdMap = gson.fromJson(result.data, Map::class.java) as? Map<String, String> ?: emptyMap()
                        AppLog.logger.info("[DetailPages] RingConfigHelper: loaded ${nameIdMap.size} name-id mappings")
                    }
                }
                is ApiResult.Error -> {
                    AppLog.logger.warn("[DetailPages] RingConfigHelper: loadNameIdMap failed code=${result.code} message=${result.message?.take(160)}")
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // 优雅降级：失败时使用硬编码回退
            AppLog.logger.error("[DetailPages] RingConfigHelper: loadNameIdMap failed", e)
        }

        // 应用 tab 标签补全
        val tabMap = tabByConfigName + nameIdMap
        // Remote entries from nameIdMap override the hardcoded fallback for the same ID, because
        // the right-hand map wins in `+`. Rings are updated in place, not copied.
        return list.map { ring ->
            if (ring.tab.isNullOrBlank() && !ring.id.isNullOrBlank()) {
                // Only rings with a blank tab and a non-blank id are patched. An ID found in
                // neither map gets "音乐".
                ring.tab = tabMap[ring.id] ?: "音乐"
            }
            ring
        }
    }

    // ========== 通用配置加载 ==========

    /**
     * 通用配置加载（支持 alarm_query_map、alarm_name_id_map 等）。
     *
     * @param configName 配置名（如 "alarm_query_map"）
     * @return 原始 JSON 响应体
     */
    suspend fun getRingConfig(configName: String): ApiResult<String> {
        AppLog.logger.info("[DetailPages] RingConfigSuspendService: getRingConfig start, configName=$configName")
        // Failures outside safeApiCall, such as creating the service, become code -1 instead of
        // propagating.
        val result = try {
            val service = ApiManager.getInstance().getCoroutineService(CommonConfigApi::class.java)
            // The service declares the body nullable; an empty body parses to an empty list.
            when (val response = safeApiCall { service.fetchCommonConfig(configName) }) {
                is ApiResult.Success -> ApiResult.Success(response.data.orEmpty())
                is ApiResult.Error -> response
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLog.logger.error("[DetailPages] RingConfigHelper: loadConfig failed", e)
            ApiResult.Error(code = -1, message = e.message ?: "Unknown error")
        }
        when (result) {
            is ApiResult.Success ->
                AppLog.logger.info("[DetailPages] RingConfigSuspendService: getRingConfig success, configName=$configName, dataLength=${result.data.length}")
            is ApiResult.Error ->
                AppLog.logger.warn("[DetailPages] RingConfigSuspendService: getRingConfig failed, configName=$configName, code=${result.code}, msg=${result.message?.take(160)}")
        }
        return result
    }

    // ========== 内部工具 ==========

    /**
     * 解析 alarm_query_map JSON 配置。
     *
     * @param json 返回的原始 JSON
     * @return 原始 AlarmRing 列表（未过滤）
     */
    fun parseRingConfig(json: String): List<RemoteResponse.AlarmRing> {
        // A blank body yields an empty list. Malformed JSON throws, so the caller can tell it
        // apart from an empty result and not cache it.
        if (json.isBlank()) return emptyList()
        val listType = object : TypeToken<List<RemoteResponse.AlarmRing>>() {}.type
        return gson.fromJson(json, listType) ?: emptyList()
    }

    /**
     * 按 rings.json 内置映射过滤可播放项。
     * 使用 name → url 映射判断原生是否可播放，并填充 [RemoteResponse.AlarmRing.playUrl]。
     * rings.json 缺失或为空时视为无法校验，全部通过（防止误杀）。
     *
     * @param rings 待过滤列表
     * @return 可播放的 AlarmRing 列表
     */
    fun filterPlayableRings(context: Context, rings: List<RemoteResponse.AlarmRing>): List<RemoteResponse.AlarmRing> {
        if (rings.isEmpty()) return rings
        // The map is cached only after a successful build. If rings.json is missing or unreadable,
        // nothing is cached, the build is retried on the next call, and every ring is kept
        // unfiltered.
        val map = nameUrlMap ?: buildNameUrlMap(context) ?: return rings
        return rings.filter { ring ->
            val url = ring.name?.let { map[it] }
            if (url != null) {
                // A local URL from rings.json replaces any playUrl the server already sent.
                ring.playUrl = url
                true
            } else {
                // A ring whose name is absent from rings.json survives only if the server already
                // gave it a playUrl.
                !ring.playUrl.isNullOrBlank()
            }
        }
    }

    /**
     * 从 res/raw/rings.json 构建 name → url 映射缓存，用于过滤服务端下发的响铃列表。
     * 文件缺失或解析失败时返回 null（调用方视为"无法校验，保留全部"）。
     *
     * @param context 用于获取资源
     * @return name → url 映射（空 name/url 自动跳过）；加载失败返回 null
     */
    private fun buildNameUrlMap(context: Context): Map<String, String>? {
        val json = try {
            // getIdentifier returns 0 when no raw resource named "rings" exists.
            val resId = context.resources.getIdentifier("rings", "raw", context.packageName)
            if (resId == 0) {
                AppLog.logger.warn("[DetailPages] RingConfigHelper: rings.json not found in raw resources")
                return null
            }
            context.resources.openRawResource(resId)
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }
        } catch (e: Exception) {
            AppLog.logger.error("[DetailPages] RingConfigHelper: buildNameUrlMap failed", e)
            return null
        }
        if (json.isBlank()) return null

        return try {
            val listType = object : TypeToken<List<RingJsonItem>>() {}.type
            val items = gson.fromJson<List<RingJsonItem>>(json, listType) ?: return null
            val map = LinkedHashMap<String, String>()
            for (item in items) {
                // Entries with a blank name or url are skipped. For a duplicate name, the later
                // url wins, but the key keeps its first position.
                if (item.name.isNullOrBlank() || item.url.isNullOrBlank()) continue
                map[item.name] = item.url
            }
            // An empty but valid JSON array gives an empty map. That map is cached too, so later
            // filtering keeps only rings that already have a playUrl.
            nameUrlMap = map
            map
        } catch (e: Exception) {
            AppLog.logger.error("[DetailPages] RingConfigHelper: buildNameUrlMap failed", e)
            null
        }
    }

    /** ID→tab 标签的硬编码回退值 */
    private val tabByConfigName = mapOf(
        "music.default" to "音乐",
        "nature.default" to "自然",
        "fun.default" to "趣味",
        "video.default" to "视频",
        "songlist.specific" to "音乐",
        "songlist.general" to "音乐",
        "songlist.album" to "音乐",
        "songlist.artist" to "音乐",
        "songlist.combination" to "音乐",
        "music.general" to "音乐",
        "music.song" to "音乐",
        "music.tag" to "音乐",
        "voice.nature" to "自然",
        "voice.white_noise" to "自然",
        "voice.animal" to "趣味",
        "voice.character_voice" to "趣味",
        "voice.simulator" to "趣味",
        "voice.type" to "趣味",
        "voice.action" to "趣味",
        "voice.language" to "趣味",
        "voice.voice_action" to "趣味",
        "voice.foreign_language" to "趣味",
        "voice.other" to "趣味"
    )
}
