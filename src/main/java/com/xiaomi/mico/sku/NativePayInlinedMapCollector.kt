/*
 * Parses each SKU JSON string into an SKUModel with Gson and emits it downstream.
 */
package com.xiaomi.mico.sku

import app.account.GsonProvider
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.FlowCollector

/**
 * nativePay 中内联的 map：将 SKU JSON 字符串解析为 [SKUModel] 后交给下游。
 */
class NativePayInlinedMapCollector(
    private val collector: FlowCollector<SKUModel>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Malformed JSON makes Gson throw, which ends the collection.
        val model = GsonProvider.getGson().fromJson(value, TypeToken.get(SKUModel::class.java))
        collector.emit(model)
    }
}
