/*
 * Gives hot search keywords as LiveData or as a pair of string lists, plus a sync call.
 */
package com.xiaomi.mico.api.music

import androidx.lifecycle.LiveData

interface ISearchManagerBridge {
    companion object {
        const val KEY = "com.xiaomi.mico.api.music.ISearchManagerBridge"
    }

    fun getHotKeyTagData(): LiveData<*>

    fun getHotKeyTag(): Pair<List<String>, List<String>>

    fun syncHotKeyData()
}
