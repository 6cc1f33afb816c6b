/*
 * Exposes hot-key data that never receives a value.
 */
package com.xiaomi.mico.api.music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Fallback search data manager returning empty values.
 */
object DefaultSearchManagerBridge : ISearchManagerBridge {
    private val hotKeyTagData: LiveData<*> = MutableLiveData<Any?>()

    override fun getHotKeyTagData(): LiveData<*> = hotKeyTagData

    override fun syncHotKeyData() = Unit

    /**
     * Since the LiveData stays empty, the safe cast yields null and two empty lists are returned;
     * the cast checks only for a Pair, not its element types.
     */
    override fun getHotKeyTag(): kotlin.Pair<List<String>, List<String>> =
        hotKeyTagData.value as? kotlin.Pair<List<String>, List<String>>
            ?: (emptyList<String>() to emptyList())
}
