package com.xiaomi.mico.utils

import com.tencent.mmkv.MMKV

/** The app's own key-value stores: the favourites list cache, the flow page cache and the install flag. */
object AppStorage {
    /** For Java callers, which reach the stores through this instance. */
    @JvmField
    val instance: AppStorage = this

    private const val KEY_FIRST_INSTALL = "first_install"

    val favListStore: MMKV
        get() = MMKV.mmkvWithID("fav_list")

    val flowPageStore: MMKV
        get() = MMKV.mmkvWithID("flow_page")

    private val appStore: MMKV
        get() = MMKV.mmkvWithID("app_storage")

    fun clearFavList() {
        favListStore.clearAll()
    }

    fun clearFlowPage() {
        flowPageStore.clearAll()
    }

    /** True until the device list has been fetched once after installing. */
    fun isFirstInstall(): Boolean = appStore.decodeBool(KEY_FIRST_INSTALL, true)

    fun markNotFirstInstall() {
        appStore.encode(KEY_FIRST_INSTALL, false)
    }
}
