/*
 * Persists debug-page settings in a dedicated MMKV instance opened lazily on first access; each
 * property reads or writes its key directly, so values survive restarts and no copy is cached
 * here.
 */
package com.xiaomi.mico.debug

import com.tencent.mmkv.MMKV

object DebugSettings {
    /**
     * Deferring creation means MMKV must already be initialised before any property is first read
     * or written, not merely before this object loads.
     */
    private val lazyStore: Lazy<MMKV> = lazy { createStore() }

    private val store: MMKV
        get() = lazyStore.value

    @JvmStatic
    var h5Url: String
        get() = store.decodeString(KEY_H5_URL, "") ?: ""
        set(value) {
            store.encode(KEY_H5_URL, value)
        }

    @JvmStatic
    var routerRoute: String
        get() = store.decodeString(KEY_ROUTER_ROUTE, DEFAULT_ROUTE) ?: ""
        set(value) {
            store.encode(KEY_ROUTER_ROUTE, value)
        }

    @JvmStatic
    var isDebugConsoleEnabled: Boolean
        get() = store.decodeBool(KEY_DEBUG_CONSOLE_ENABLED, false)
        set(value) {
            store.encode(KEY_DEBUG_CONSOLE_ENABLED, value)
        }

    /**
     * 强制启用软解
     */
    @JvmStatic
    var isForceSoftDecodeEnabled: Boolean
        get() = store.decodeBool(KEY_FORCE_SOFT_DECODE_ENABLED, false)
        set(value) {
            store.encode(KEY_FORCE_SOFT_DECODE_ENABLED, value)
        }

    private fun createStore(): MMKV {
        return MMKV.mmkvWithID(DEBUG_PAGES_ID)
    }

    private const val DEBUG_PAGES_ID = "mico_debug_pages"
    private const val KEY_H5_URL = "h5_url"
    private const val KEY_ROUTER_ROUTE = "mico_router_route"
    private const val KEY_DEBUG_CONSOLE_ENABLED = "debug_console_enabled"
    private const val KEY_FORCE_SOFT_DECODE_ENABLED = "force_soft_decode_enabled"
    private const val DEFAULT_ROUTE = "mico://"
}
