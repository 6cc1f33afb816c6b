/*
 * Runs when the pay-order flow completes empty: it clears payStatus, shows failMessage as a toast
 * (or a fixed default text when that message is empty) and logs the event.
 */
package com.xiaomi.mico.sku

import logging.Logger3
import com.xiaomi.mico.api.model.MicoBridgeData
import com.xiaomi.mico.common.util.ToastUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** payOrder 的 onEmpty：清空支付状态，提示失败信息（无信息时提示默认文案）。 */
internal class NativePayPayOrderEmpty(
    private val viewModel: SKUViewModel,
    private val failMessage: Ref.ObjectRef<String>,
) {
    suspend fun invoke(collector: FlowCollector<MicoBridgeData.JSPostData?>) {
        viewModel.payStatus.value = ""
        ToastUtil.showToastDefault(if (failMessage.element.isEmpty()) "下单异常" else failMessage.element)
        Logger3.tag("SKUViewModel").info("nativePay: onEmpty")
    }
}
