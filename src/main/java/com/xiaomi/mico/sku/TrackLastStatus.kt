/*
 * Stores each order status it receives in the shared reference, overwriting the previous one.
 */
package com.xiaomi.mico.sku

import kotlin.jvm.internal.Ref

class TrackLastStatus(
    private val lastStatus: Ref.ObjectRef<OrderStatusModel>
) : suspend (OrderStatusModel) -> Unit {

    override suspend fun invoke(value: OrderStatusModel) {
        lastStatus.element = value
    }
}
