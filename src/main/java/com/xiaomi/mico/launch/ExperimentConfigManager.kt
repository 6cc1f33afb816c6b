/*
 * Holds experiment settings for purchase scenes as integers keyed by scene code, and answers the
 * IExperimentConfigManager queries from that in-memory map. initConfig fetches the scene config on
 * the IO dispatcher, then stores it from a MainScope coroutine through storeSceneConfigs, which
 * drops the result if the user changed during the request. cachedUserId records whose settings
 * were requested, so a later initConfig skips the fetch only for the same user with a non-empty
 * map; clearConfigs resets both. Missing scenes fall back to defaults: 1 in getConfig, true in
 * isSupportAudioAlbumPurchase, and null in the product-type getters.
 */
package com.xiaomi.mico.launch

import app.api.OperationConfigApi
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.experiment.IExperimentConfigManager
import com.xiaomi.mico.api.experiment.SceneCode
import com.xiaomi.mico.model.ExperimentConfig
import com.xiaomi.mico.store.GroupingStore
import logging.Logger3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

object ExperimentConfigManager : IExperimentConfigManager {

    /** 发起配置拉取时所属用户；用于在跨用户时强制重新拉取。*/
    @Volatile
    private var cachedUserId: String? = null

    // Configuration storage, keyed by scene code
    private val sceneValues = mutableMapOf<SceneCode, Int>()

    /**
     * 将接口返回的 sceneConfig 入库，返回是否真正生效。
     * 若拉取期间用户已切换（请求时捕获的 userId 与当前不一致），丢弃本次结果，避免上一个用户的实验配置
     * 被写入到下一个用户的会话里。
     */
    private fun storeSceneConfigs(
        requestUserId: String,
        currentUserId: String?,
        configs: List<ExperimentConfig>
    ): Boolean {
        // A request made with an empty user id is also dropped, so its configs are never stored.
        if (requestUserId.isEmpty() || requestUserId != currentUserId) {
            Logger3.warn("drop scene config: user switched in flight, request=$requestUserId, current=$currentUserId")
            return false
        }
        // The map is cleared first so scenes missing from the new response lose their old values.
        // When scene codes repeat, the last one wins; a scene code this app doesn't know is skipped.
        sceneValues.clear()
        configs.forEach { config ->
            SceneCodeMapper.parse(config.sceneCode)?.let { sceneValues[it] = config.sceneValue }
        }
        return true
    }

    @JvmStatic
    fun getInstance(): IExperimentConfigManager {
        // Java callers get the singleton itself through the interface type.
        return this
    }

    /**
     * Clear all configurations
     */
    @JvmStatic
    fun clearConfigs() {
        sceneValues.clear()
        // 同步重置 userId 缓存，下一次 initConfig 重新拉取
        cachedUserId = null
    }

    /**
     * Initialize experiment configurations
     *
     * 缓存命中条件：sceneValues 非空且拉取该配置时的 userId 与当前一致。
     * 用户一旦切换，userId 随之变化，会强制重新拉取，避免跨用户复用实验配置。
     */
    @JvmStatic
    fun initConfig() {
        // The userId is captured before the request so the response can later be compared with the
        // user current at that point.
        val requestUserId = GroupingStore.stateFlow.value.userId
        if (sceneValues.isNotEmpty() && cachedUserId == requestUserId) return
        // Until the new response is stored, the map may still hold the previous user's values.
        cachedUserId = requestUserId

        flow {
            val service = ApiManager.getInstance().getService(
                OperationConfigApi::class.java
            )
            emit(service.getSceneConfig(null))
        }.flowOn(
            Dispatchers.IO
        ).mapNotNull {
            // Responses with null data are skipped without touching the map or the marker.
            it.data
        }.onEach {
            // The userId is read again when the response arrives, on the main scope.
            val currentUserId = GroupingStore.stateFlow.value.userId
            storeSceneConfigs(requestUserId, currentUserId, it)
        }.catch {
            // 出错时撤销缓存标记，便于下一次重试
            if (cachedUserId == requestUserId) cachedUserId = null
            Logger3.error("service connect error: ${it.message}")
        }.launchIn(
            MainScope()
        )
    }


    override fun getBillingPointConfig(): Int? {
        // Returns the raw PLAYER value, or null when that scene was not delivered.
        return sceneValues[SceneCode.PLAYER]
    }


    override fun getConfig(scene: SceneCode): Int {
        // A missing scene reads as 1.
        return sceneValues[scene] ?: 1
    }

    override fun isSupportAudioAlbumPurchase(): Boolean {
        val value = sceneValues[SceneCode.AUDIO_ALBUM_PURCHASE_PROCESS]
        // Only an explicit value of 2 disables album purchase; an absent or any other value allows
        // it.
        return (value == null || value != 2)
    }

    override fun getProductType(sceneCode: SceneCode): String? {
        val type = sceneValues[sceneCode]
        // 1 maps to "more_product" and 2 to "one_product"; any other value or a missing scene
        // gives null. The three getters below apply the same mapping to fixed scenes.
        return when (type) {
            1 -> "more_product"
            2 -> "one_product"
            else -> null
        }
    }

    override fun getAudioSinglePointProductType(): String? {
        val type = sceneValues[SceneCode.MI_AUDIO_SINGLE_POINT]
        return when (type) {
            1 -> "more_product"
            2 -> "one_product"
            else -> null
        }
    }

    override fun getSongListProductType(): String? {
        val type = sceneValues[SceneCode.SONG_LIST]
        return when (type) {
            1 -> "more_product"
            2 -> "one_product"
            else -> null
        }
    }

    override fun getBillingPointProductType(): String? {
        val type = sceneValues[SceneCode.PLAYER]
        return when (type) {
            1 -> "more_product"
            2 -> "one_product"
            else -> null
        }
    }
}
