/*
 * Keeps one observable account record per provider code from CpCodeMapper, backed by a JSON copy
 * in UserPreference, so reads made before any fetch fall back to the cached copy. pullAccountInfo
 * runs two requests, for bind info and user info, on the IO dispatcher. Once both have arrived it
 * merges them on the main thread and writes the result to both the live data and the preference.
 * When a valid device exists, it then reloads collection data. syncAccountInfo compares validity
 * before and after a pull to run account setup and notify MusicSourceManager. A MusicsOrder is
 * cached separately, fetched through an Rx Maybe until clearMusicOrder drops it.
 */
package com.xiaomi.mico.account

import androidx.lifecycle.MutableLiveData
import app.api.MusicCollectApi
import app.collection.CollectionManager
import app.music.MusicSourceManager
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.api.music.model.CpBindInfo
import com.xiaomi.mico.api.music.model.CpUserInfo
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.kotlinExt.setValueIfChanged
import com.xiaomi.mico.launch.startconfig.AppConfigMgr
import com.xiaomi.mico.model.MusicsOrder
import logging.Logger3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

object CpAccountManager {
    /**
     * Keyed by every code CpCodeMapper returns at initialisation. The lookups below either
     * null-check the key or first filter to known codes before using !!.
     */
    private var accountLiveDataMap: MutableMap<String, MutableLiveData<CpAccountInfo>> =
        CpCodeMapper.getAllCpCodes().map {
            it to MutableLiveData<CpAccountInfo>()
        }.toMap(mutableMapOf())

    private var musicOrder: MusicsOrder? = null

    fun setAccountBound(cpCode: String) {
        // Marks both state and lightState as "binded" and persists the same object, so
        // readAccountInfo returns it after a restart. The preference is written even when cpCode
        // has no live data entry.
        val newAccountInfo = CpAccountInfo(cpCode, state = "binded", lightState = "binded")
        accountLiveDataMap[cpCode]?.run {
            this.value = newAccountInfo
        } ?: Logger3.withTag(TAG).warn("setAccountInfoBound: cpCode $cpCode not in accountInfo map")
        UserPreference.setCpAccountInfo(cpCode, GsonUtil.toJson2(newAccountInfo))
    }

    fun clearAccountInfo(cpCode: String) {
        accountLiveDataMap[cpCode]?.run {
            value = CpAccountInfo(cpCode)
        }
        // The preference is overwritten even for a cpCode with no live data entry, so the cached
        // copy and the live value can diverge.
        UserPreference.setCpAccountInfo(cpCode, "{}")
    }

    fun syncAccountInfo(cpCode: String, onSuccess: () -> Unit) {
        Logger3.withTag(TAG).debug("syncAccountInfo $cpCode")
        // This is null when no value has been loaded yet. In that case no bind or unbind
        // transition is reported, even if the pull makes the account valid.
        val oldCanPlay = accountLiveDataMap[cpCode]?.value?.isAccountValid
        pullAccountInfo(cpCode) {
            onSuccess()
            val newInfo = accountLiveDataMap[cpCode]?.value
            val canPlay = newInfo?.isAccountValid == true
            // For example, old false and new true calls bindAccountSetup and notifies with true.
            // Old true and new true does nothing beyond onSuccess.
            if (oldCanPlay != null && canPlay != oldCanPlay) {
                if (canPlay) {
                    AppConfigMgr.instance.bindAccountSetup()
                } else {
                    AppConfigMgr.instance.unBindAccountSetup()
                }
                MusicSourceManager.notifyCpAccountBindStatus(
                    canPlay,
                    CpCodeMapper.toVendorCpCode(cpCode)
                )
            }
        }
    }

    /**
     * Read account info from SP
     */
    private fun readAccountInfo(musicType: String): CpAccountInfo {
        val info = GsonUtil.fromJsonClass(
            UserPreference.getCpAccountInfo(musicType),
            CpAccountInfo::class.java
        )
        // When fromJsonClass returns null, an info holding only the provider name is used.
        return info ?: CpAccountInfo(musicType)
    }

    @JvmStatic
    fun clearMusicOrder() {
        musicOrder = null
    }

    @JvmStatic
    fun fetchMusicOrder() = musicOrder.let { order ->
        if (order != null) {
            Maybe.just(order)
        } else {
            Maybe.create(this::requestMusicOrder)
        }
    }

    private fun requestMusicOrder(emitter: MaybeEmitter<MusicsOrder>) {
        ApiHelper.getMusicOrder(MusicOrderCallback(emitter))
    }

    @JvmStatic
    fun isAccountValid(cpCode: String): Boolean {
        // Prefers the live value. The preference fallback is only read and is not stored into the
        // live data, unlike getOrLoadAccountLiveData.
        val info = accountLiveDataMap[cpCode]?.value
            ?: readAccountInfo(cpCode)
        return info.isAccountValid
    }

    @JvmStatic
    fun isDarkAccountValid(cpCode: String) :Boolean{
        val info = accountLiveDataMap[cpCode]?.value
            ?: readAccountInfo(cpCode)
        return info.isDarkAccountValid
    }

    fun isLightValid(cpAccountInfo: CpAccountInfo?): Boolean = cpAccountInfo?.isLightAccountValid ?: false

    @JvmStatic
    fun isLightAccountValid(cpCode: String): Boolean {
        val info = accountLiveDataMap[cpCode]?.value
            ?: readAccountInfo(cpCode)
        return info.isLightAccountValid
    }

    @JvmStatic
    fun launchLoading() {
        Logger3.withTag(TAG).debug("launchLoading")
        // A null code pulls and merges every known provider.
        pullAccountInfo(null) {}
    }

    private fun pullAccountInfo(cpCode: String?, success: () -> Unit) {
        // An unknown single code returns without ever calling success.
        if (cpCode != null && cpCode !in CpCodeMapper.getAllCpCodes()) {
            return
        }
        // Both lists start null. Each flow sets its own list and runs the callback only if the
        // other list is already set, so the merge runs once, after the second arrival. Both flows
        // collect on MainScope, so these variables are touched only on the main thread.
        var bindInfos: List<CpBindInfo>? = null
        var userInfos: List<CpUserInfo>? = null

        // Merges bind and user info once both requests have delivered
        val callback = {
            val newInfoMap = bindInfos!!.filter { it.providerName in CpCodeMapper.getAllCpCodes() }
                .filter { it.providerName == cpCode || cpCode == null }.associate {
                    // Entries are seeded from bind info. User info is then applied to the existing
                    // entry, or to a new one when a provider appears only in the user list.
                    it.providerName to CpAccountInfo(it.providerName).setBindInfo(it)
                }.toMutableMap()
            userInfos!!.filter { it.providerName in CpCodeMapper.getAllCpCodes() }
                .filter { it.providerName == cpCode || cpCode == null }.forEach {
                    newInfoMap[it.providerName] = (newInfoMap[it.providerName]
                        ?: CpAccountInfo(it.providerName)).setUserInfo(it)
                }
            newInfoMap.forEach { (t, u) ->
                val oldCanPlay = accountLiveDataMap[t]?.value?.isAccountValid
                // The map keys are the known codes and newInfoMap was filtered to them, so this
                // lookup finds an entry. The preference is written on every merge.
                accountLiveDataMap[t]!!.setValueIfChanged(u)
                UserPreference.setCpAccountInfo(t, GsonUtil.toJson2(u))
                Logger3.withTag(TAG).debug("pullAccountInfo merge: cp=$t, oldIsAccountValid=$oldCanPlay, newIsAccountValid=${u.isAccountValid}, newState=${u.state}, newNickName=${u.nickName}")
            }

            if (MicoManager.getInstance().hasValidMico()) {
                val collectionManager= CollectionManager.getInstance()
                collectionManager.loadAllUserChannels()
                collectionManager.loadToAddData()
            }
            success()
        }

        flow {
            emit(
                ApiManager.getInstance().getService(MusicCollectApi::class.java)
                    .getAccountBindInfo(cpCode)
            )
        }.mapNotNull { it.data }.flowOn(Dispatchers.IO).onEach {
            bindInfos = it
            if (userInfos != null) callback()
            Logger3.withTag(TAG).debug("get $cpCode bind info from service $it")
        }.catch {
            // When a full pull fails, every live value is restored from the preferences. Success
            // is not called.
            if (cpCode == null) {
                accountLiveDataMap.keys.forEach { key ->
                    accountLiveDataMap[key]!!.value = readAccountInfo(key)
                }
            }
            Logger3.withTag(TAG).error("get $cpCode bind info $it")
        }.launchIn(MainScope())

        flow {
            emit(
                ApiManager.getInstance().getService(MusicCollectApi::class.java)
                    .getAccountUserInfo(cpCode)
            )
        }.map { it.data ?: emptyList() }.flowOn(Dispatchers.IO).onEach {
            userInfos = it
            if (bindInfos != null) callback()
            Logger3.withTag(TAG).debug("get $cpCode user info from service $it")
        }.catch {
            // A failed user request counts as empty, so the merge still proceeds once bind info is
            // present.
            userInfos = emptyList()
            if (bindInfos != null) callback()
            Logger3.withTag(TAG).error("get $cpCode user info $it")
        }.launchIn(MainScope())
    }

    @JvmStatic
    fun refreshAccountInfo(cpCode: String, onSuccess: () -> Unit) {
        Logger3.withTag(TAG).debug("refreshAccountInfo $cpCode")
        pullAccountInfo(cpCode) {
            onSuccess()
        }
    }

    /**
     * 删除暗号类账号信息
     * 如果当前是暗号状态，则仅将信息改为无效，保留暗号过期信息;否则移除
     * 暗号失效时，也用来清除账号信息
     */
    fun clearDarkAccount(cpCode: String) {
        accountLiveDataMap[cpCode]?.apply {
            // The preference is cleared to "{}" while the live value keeps darkState, so darkState
            // survives only until the next readAccountInfo. Nothing happens for a code without an
            // entry, including the preference write.
            this.value = CpAccountInfo(
                providerName = cpCode,
                state = if (this.value?.isDarkAccountValid == true) "binded" else null,
                darkState = this.value?.darkState,
            )
            UserPreference.setCpAccountInfo(cpCode, "{}")
        }
    }

    private const val TAG = "CpAccountManager"

    @JvmStatic
    fun resetAccountMap() {
        // Fresh LiveData objects replace the old ones, and observers still holding the previous
        // objects receive no further updates.
        accountLiveDataMap = CpCodeMapper.getAllCpCodes().map {
            it to MutableLiveData<CpAccountInfo>()
        }.toMap(mutableMapOf())
        CpCodeMapper.getAllCpCodes().forEach { musicType ->
            UserPreference.setCpAccountInfo(musicType, "")
        }
    }

    @JvmStatic
    fun getOrLoadAccountLiveData(cpCode: String): MutableLiveData<CpAccountInfo> {
        // An unknown code gets a detached LiveData that no pull ever updates.
        if (cpCode !in CpCodeMapper.getAllCpCodes()) return MutableLiveData<CpAccountInfo>()
        // Seeds the live value from the preference only once; after that, live updates win.
        if (accountLiveDataMap[cpCode]!!.value == null)
        // 初始化读取缓存
            accountLiveDataMap[cpCode]!!.value = readAccountInfo(cpCode)
        return accountLiveDataMap[cpCode]!!
    }

    /**
     * Unlike getOrLoadAccountLiveData, this loads no cache, so the value may still be null.
     */
    fun peekAccountLiveData(cpCode: String): MutableLiveData<CpAccountInfo> =
        accountLiveDataMap[cpCode] ?: MutableLiveData<CpAccountInfo>()


    /**
     * Bridges the ApiHelper listener to the MaybeEmitter created in fetchMusicOrder.
     */
    private class MusicOrderCallback(private val emitter: MaybeEmitter<MusicsOrder>) :
        ApiRequest.Listener<MusicsOrder> {
        override fun onSuccess(result: MusicsOrder?) {
            onMusicOrderLoaded(result)
        }

        override fun onFailure(apiError: ApiError) {
            emitter.onError(apiError.toThrowable())
        }

        private fun onMusicOrderLoaded(result: MusicsOrder?) {
            // A null result is stored as null and completes the Maybe empty, so the next
            // fetchMusicOrder requests again.
            musicOrder = result
            musicOrder?.let { emitter.onSuccess(it) }
            emitter.onComplete()
        }
    }
}
