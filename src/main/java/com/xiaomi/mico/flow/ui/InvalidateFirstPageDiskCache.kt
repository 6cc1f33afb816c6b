/*
 * Removes the cached first page stored under the given key from the flow page store.
 */
package com.xiaomi.mico.flow.ui

import com.xiaomi.mico.utils.AppStorage

fun invalidateFirstPageDiskCache(cacheKey: String) {
    AppStorage.flowPageStore.remove(cacheKey)
}
