/*
 * Holds order and signing result codes, each defaulting to -1, and decides whether an order counts
 * as complete.
 */
package com.xiaomi.mico.sku

import androidx.annotation.Keep

@Keep
data class OrderStatusModel(
    val order_result: Int = -1,
    val sign_result: Int = -1,
    val next_dut_time: Int = -1,
) {
    /**
     * 是否视为已完成：
     *   - freeOrder：`order_result` 为 1 或 3。
     *   - renew：需 `order_result == 3 && sign_result == 1`。
     *   - 其余：`order_result == 3`。
     */
    fun receipted(renew: Boolean, freeOrder: Boolean): Boolean {
        if (freeOrder) return order_result == 1 ||
            order_result == 3
        // Example: order_result 3 with sign_result 0 is complete for a one-off order but not for a
        // renewal.
        return if (renew) {
            order_result == 3 &&
                sign_result == 1
        } else {
            order_result == 3
        }
    }
}
