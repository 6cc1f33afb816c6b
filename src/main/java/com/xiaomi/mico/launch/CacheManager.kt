/*
 * Keeps per-provider music data in memory: the bound account's name as LiveData, popup and VIP bar
 * info, rebind guides, and bind-check configs that are also saved in UserPreference. Each loader
 * builds a flow that makes the network call on Dispatchers.IO and collects in a MainScope, so the
 * maps and LiveData are updated on the main thread. reloadAll cancels the previous popup, VIP bar
 * and guide jobs, clears the cached popup and bar entries and starts new fetches. The two name
 * reloads each cancel and restart their own job, and the getters only read cached state without
 * starting a load.
 */
package com.xiaomi.mico.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.OperationConfigApi
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.model.MinaResponse
import com.xiaomi.mico.api.music.ICacheManager
import com.xiaomi.mico.api.music.model.CpBindCheckConfig
import com.xiaomi.mico.api.music.model.CpBindGuide
import com.xiaomi.mico.api.music.model.MusicPopupInfo
import com.xiaomi.mico.api.music.model.MusicVIPBarInfo
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.util.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import logging.Logger3
import app.stats2.StatsReporter

object CacheManager : ICacheManager {
    /**
     * Filled in advance so that callers of getCurrentCpName for these three codes get a stored
     * LiveData that later loads update.
     */
    private val cpNameLiveDatas = mutableMapOf<String, MutableLiveData<String?>>(
        "qqMusic" to MutableLiveData(),
        "netEaseCloud" to MutableLiveData(),
        "kuGou" to MutableLiveData()
    )

    /**
     * The keys are fixed up front so reloadAll can reset each one to null; a null value means no
     * info has arrived for that provider since the last reload.
     */
    private val musicPopupInfos = mutableMapOf<String, MusicPopupInfo?>(
        "qqMusic" to null,
        "netEaseCloud" to null,
        "kuGou" to null
    )

    private val vipBarInfos = mutableMapOf<String, MusicVIPBarInfo?>(
        "qqMusic" to null,
        "netEaseCloud" to null,
        "kuGou" to null
    )

    /**
     * Keyed by cpCode and emptied when a guide response arrives, then refilled entry by entry, so
     * a cpCode that appears twice keeps the last entry in the response.
     */
    private val guides = mutableMapOf<String, CpBindGuide>()

    /**
     * Each job handle lets the matching reload cancel the in-flight request before starting
     * another, so an older response cannot overwrite a newer one.
     */
    private var qqMusicCpNameJob: Job? = null
    private var netEaseCpNameJob: Job? = null
    private var musicPopupJob: Job? = null
    private var vipBarJob: Job? = null
    private var guideJob: Job? = null

    // 用于标识每次reloadAll的批次，防止之前的请求返回后刷新新的数据
    private var generation = 0

    /**
     * Read once when the object is first used, so the config saved by the last successful
     * cacheBindCheckConfig is available before any network fetch; a null or blank preference gives
     * an empty list, and getBindCheckConfig then returns null.
     */
    private var bindCheckConfigs: List<CpBindCheckConfig> = if (UserPreference.getCacheBindCheckConfig().isNullOrBlank()) {
        emptyList()
    } else {
        GsonUtil.fromJsonType(UserPreference.getCacheBindCheckConfig(), object : TypeToken<List<CpBindCheckConfig>>() {}.type)
    }

    @JvmStatic
    fun cacheBindCheckConfig(){
        val startTimeStamp = System.currentTimeMillis()
        // Set when the request fails so that onCompletion does not send a second monitoring report
        // after the one sent in catch.
        var failed = false
        flow<MinaResponse<MutableList<CpBindCheckConfig>?>> {
            val response = ApiManager.getInstance().getService(OperationConfigApi::class.java).checkCpBindRoutes()
            emit(response)
        }.flowOn(Dispatchers.IO).catch { e: Throwable ->
            failed = true
            StatsReporter.reportNetworkMonitoring(mapOf(
                "interface_name" to "cloudConfig/route/check",
                "timestamp" to System.currentTimeMillis(),
                "result" to "fail",
                "request_time_consuming" to System.currentTimeMillis() - startTimeStamp,
                "result_detail" to e.message))
            Logger3.errorWithThrowable("cacheBindCheckConfig error: " + e.message, e)
        }.mapNotNull {
            // A response with null data emits nothing, so the previous in-memory and saved config
            // stays in place.
            it.data
        }.onEach {
            Logger3.debug("cacheBindCheckConfig onEach: $it")
            bindCheckConfigs = it
            // Saved as JSON so the initializer of bindCheckConfigs can restore it on the next
            // start.
            UserPreference.setCacheBindCheckConfig(GsonUtil.toJson2(it))
        }.onCompletion {
            if (failed) return@onCompletion
            StatsReporter.reportNetworkMonitoring(mapOf(
                "interface_name" to "cloudConfig/route/check",
                "timestamp" to System.currentTimeMillis(),
                "result" to if (it == null) "success" else "fail",
                "request_time_consuming" to System.currentTimeMillis() - startTimeStamp,
                "result_detail" to (it?.message ?: "")))
        }.launchIn(MainScope())
    }

    private fun cacheGuide() = flow<MinaResponse<MutableList<CpBindGuide>>> {
        emit(ApiManager.getInstance().getService(OperationConfigApi::class.java).getRebindCpGuide(null))
    }.flowOn(Dispatchers.IO).mapNotNull {
        // Runs for every response before the null check, so a response with null data still leaves
        // guides empty.
        guides.clear()
        it.data
    }.flatMapConcat {
        it.asFlow()
    }.onEach {
        guides[it.cpCode] = it
    }.catch { e: Throwable ->
        Logger3.error("cacheCurrentGuide error: $e")
    }.launchIn(MainScope())

    private fun cacheMusicPopupInfo() = flow<MinaResponse<List<MusicPopupInfo>>> {
        emit(ApiManager.getInstance().getService(OperationConfigApi::class.java).getMusicDetailPopup(null))
    }.flowOn(Dispatchers.IO).mapNotNull {
        it.data
    }.flatMapConcat {
        it.asFlow()
    }.onEach {
        // Only starts loading the picture into Glide's cache; the info is stored right after
        // without waiting for it.
        Glide.with(MicoApplication.globalApplication)
            .load(it.pictureUrl)
            .preload()
        // Entries stored here before a later failure are overwritten by the defaults that catch
        // writes for all three codes.
        musicPopupInfos[it.cpCode] = it
    }.catch { e: Throwable ->
        // fetch失败后把弹窗信息恢复为默认值
        fillMusicPopupInfos()
        Logger3.error("cacheMusicPopupInfo error: $e")
    }.launchIn(MainScope())

    private fun cacheVIPBarInfo(generation: Int) = flow<MinaResponse<List<MusicVIPBarInfo>>> {
        emit(ApiManager.getInstance().getService(OperationConfigApi::class.java).getMemberGuideBar(null))
    }.flowOn(Dispatchers.IO).mapNotNull {
        it.data
    }.flatMapConcat {
        it.asFlow()
    }.onEach {
        // The parameter shadows the field, so a flow started by an earlier reloadAll carries an
        // older number and drops its items. Example: two reloadAll calls set the field to 1 and
        // then 2; a late item from the first flow sees 1 != 2 and is skipped.
        if (generation != CacheManager.generation) return@onEach
        Glide.with(MicoApplication.globalApplication)
            .load(it.iconUrl)
            .preload()
        vipBarInfos[it.cpCode] = it
    }.catch { e: Throwable ->
        Logger3.error("cacheVIPBarInfo error: $e")
    }.launchIn(MainScope())

    /**
     * Returns the object itself so Java callers can get the ICacheManager through a static method.
     */
    @JvmStatic
    fun getInstance(): ICacheManager {
        return CacheManager
    }

    override fun getCurrentCpName(cpCode: String): LiveData<String?> {
        // An unknown cpCode gets a new LiveData that holds null and is not stored, so it never
        // receives later loads.
        return cpNameLiveDatas[cpCode] ?: MutableLiveData<String?>(null)
    }

    override fun getGuideName(cpCode: String): CpBindGuide? {
        return guides[cpCode]
    }

    override fun getMusicPopupInfo(cpCode: String): MusicPopupInfo? {
        return musicPopupInfos[cpCode]
    }

    override fun getVIPBarInfo(cpCode: String): MusicVIPBarInfo? {
        return vipBarInfos[cpCode]
    }

    override fun getBindCheckConfig(checkTime: String, style: String, pCode: String): CpBindCheckConfig? {
        // Passing "all" as checkTime keeps every config whatever its own checkTime.
        val byCheckTimeList = bindCheckConfigs.filter { it.checkTime == checkTime || checkTime == "all" }
        // A config whose route is "all" matches any requested style.
        val byStyleList = byCheckTimeList.filter { it.route == style || it.route == "all" }
        // The first match in fetched order wins. For example, with checkTime "all" and style "x",
        // a config with route "all" and the same product code is returned if it comes before one
        // with route "x".
        return byStyleList.firstOrNull { it.productCode == pCode }
    }

    private fun loadCurrentCpName(cpCode: String): Job {
        // Each reload reuses the stored LiveData, so a LiveData handed out earlier by getCurrentCpName
        // keeps receiving values.
        cpNameLiveDatas.getOrPut(cpCode) { MutableLiveData() }
        return flow<MinaResponse<CpBindGuide?>> {
            emit(ApiManager.getInstance().getService(OperationConfigApi::class.java).getBindRebindGuide(cpCode))
        }.flowOn(Dispatchers.IO).onEach {
            // A response with null data or a null nickName sets the name to null, and a failed
            // request clears it to null in catch.
            cpNameLiveDatas[cpCode]?.value = it.data?.nickName
        }.catch { e: Throwable ->
            cpNameLiveDatas[cpCode]?.value = null
            Logger3.error("loadRebindAccount error: $e")
        }.launchIn(MainScope())
    }

    fun reloadQqMusicCpName() {
        qqMusicCpNameJob?.cancel()
        // Cancelling first stops a slower earlier request from setting an outdated name later.
        qqMusicCpNameJob = loadCurrentCpName("qqMusic")
    }

    fun reloadNetEaseCpName() {
        netEaseCpNameJob?.cancel()
        netEaseCpNameJob = loadCurrentCpName("netEaseCloud")
    }

    fun reloadAll() {
        musicPopupJob?.cancel()
        vipBarJob?.cancel()
        guideJob?.cancel()
        // Nulling the entries before the new fetch makes the getters return null until fresh data
        // arrives, not data from the previous batch; guides are not cleared here but when the new
        // guide response arrives.
        musicPopupInfos.keys.forEach {
            musicPopupInfos[it] = null
        }
        vipBarInfos.keys.forEach {
            vipBarInfos[it] = null
        }
        // Incremented before the VIP bar flow starts, so the new flow captures the new number and
        // any earlier flow becomes stale.
        generation++
        musicPopupJob = cacheMusicPopupInfo()
        vipBarJob = cacheVIPBarInfo(generation)
        guideJob = cacheGuide()
    }

    /**
     * 默认的弹窗信息，拉取失败时使用
     */
    private fun fillMusicPopupInfos() {
        // Called from the catch of cacheMusicPopupInfo, so after a failed fetch getMusicPopupInfo
        // returns these values instead of null.
        musicPopupInfos["qqMusic"] = MusicPopupInfo(
            "qqMusic",
            "",
            "开通音乐会员，畅享千万级会员曲库",
            "专属优惠限时享",
            "mico://settings/qq_music_account?track_from_source=playlist_popup_single"
        )
        musicPopupInfos["netEaseCloud"] = MusicPopupInfo(
            "netEaseCloud",
            "",
            "该歌曲为黑胶SVIP歌曲，前往网易云音乐开通会员，即可畅享",
            "查看会员信息",
            ""
        )
        musicPopupInfos["kuGou"] = MusicPopupInfo(
            "kuGou",
            "",
            "VIP专属歌曲\n请在酷狗音乐APP购买超级VIP",
            "查看详情",
            ""
        )
    }
}
