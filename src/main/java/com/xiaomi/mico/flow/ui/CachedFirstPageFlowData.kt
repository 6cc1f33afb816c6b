/*
 * Serializes a flow response to JSON and saves it in the flow page store under the given key.
 */
package com.xiaomi.mico.flow.ui

import com.xiaomi.mico.flow.model.FLowResponse
import com.xiaomi.mico.utils.AppStorage
import B9.GsonProvider

fun cacheFirstPage(cacheKey: String, result: FLowResponse) {
    AppStorage.flowPageStore.putString(cacheKey, GsonProvider.toJson(result))
}
