/*
 * Fetches the hot search keys and tags from the operation config API and exposes them both as a
 * direct snapshot and as LiveData. syncHotKeyData launches the fetch on the IO scope,
 * doSyncHotKeyData stores a result only when it has hot keys, and getHotKeyTag falls back to the
 * bundled default keys, with no tags, until then. Once a value is stored, later sync calls return
 * without fetching.
 */
package com.xiaomi.mico.music.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.OperationConfigApi
import coroutine.CoroutineManager
import logging.Logger
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.music.ISearchManagerBridge
import com.xiaomi.mico.application.MicoApplication
import com.xiaomi.mico.kotlinExt.CoroutineScopes
import com.xiaomi.mico.kotlinExt.launchInScope
import com.xiaomi.mico.kotlinExt.nullToEmpty
import com.xiaomi.mico.kotlinExt.safeSetValue
import kotlinx.coroutines.Job

object SearchManager : CoroutineManager(), ISearchManagerBridge {

    private var syncJob: Job? = null

    /**
     * First holds the hot keys and second the tags; stays null until a fetch returns at least one
     * non-blank hot key.
     */
    private val hotKeyTagLiveData = MutableLiveData<Pair<List<String>, List<String>>>()

    private val defaultHotKeys: List<String> by lazy { loadDefaultHotKeys() }

    private fun loadDefaultHotKeys(): List<String> {
        return MicoApplication.globalContext.resources.getStringArray(R.array.default_hot_keys).toList()
    }

    private suspend fun doSyncHotKeyData() {
        val res = ApiManager.getInstance().getService(OperationConfigApi::class.java).getHotKeyTags()
        // Null and whitespace-only keys are dropped, e.g. ["a", " ", null] becomes ["a"]; an empty
        // result leaves the stored value as it was.
        res.data?.hots?.filter { it.nullToEmpty().trim().isNotEmpty() }?.filterNotNull()?.let {
            if (it.isNotEmpty()) {
                val tag = Pair(it, res.data?.tags?.filterNotNull() ?: emptyList())
                hotKeyTagLiveData.safeSetValue(tag)
            }
        }
    }

    override fun onError(throwable: Throwable) {
        Logger.tag("SearchManager").error(throwable.message, throwable)
    }

    override fun getHotKeyTag(): Pair<List<String>, List<String>> {
        return hotKeyTagLiveData.value ?: Pair(defaultHotKeys, emptyList())
    }

    override fun getHotKeyTagData(): LiveData<Pair<List<String>, List<String>>> {
        return hotKeyTagLiveData
    }

    override fun syncHotKeyData() {
        // A stored value means a fetch already succeeded.
        if (hotKeyTagLiveData.value != null) return
        if (syncJob != null && syncJob?.isActive != true) {
            syncJob?.cancel()
        }
        syncJob = CoroutineScopes.INSTANCE.ioScope.launchInScope(exceptionHandler) {
            doSyncHotKeyData()
        }
    }

    @JvmStatic
    fun getInstance(): ISearchManagerBridge = this
}
