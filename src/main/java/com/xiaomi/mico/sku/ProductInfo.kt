/*
 * Plain product record; every field defaults to an empty string.
 */
package com.xiaomi.mico.sku

import androidx.annotation.Keep

@Keep
data class ProductInfo(
    val productId: String = "",
    val productName: String = "",
    val productCode: String = "",
    val voucherFee: String = "",
    val voucherBatchNo: String = "",
)
