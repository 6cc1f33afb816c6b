/*
 * Carries a payment URL and a parameter map; ids are read from the map and turned into strings.
 */
package com.xiaomi.mico.sku

import androidx.annotation.Keep

@Keep
data class PayOrderBoxModel(
    val norlaTixUrl: String = "",
    val paramMap: Map<String, Any?> = emptyMap(),
) {

    /** renew=true 对应 `marketDeductId`；false 对应 `orderId`。 */
    fun getQueryId(isRenew: Boolean): String? =
        paramMap[if (isRenew) "marketDeductId" else "orderId"]?.toString()

    /**
     * Unlike getQueryId, this falls back to marketDeductId when orderId is missing.
     */
    val orderId: String? get() = (paramMap["orderId"] ?: paramMap["marketDeductId"])?.toString()
}
