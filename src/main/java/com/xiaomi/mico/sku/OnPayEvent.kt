/*
 * Reports one pay result to stats and shows a failure toast, but only when app config enables the
 * mibi SDK.
 */
package com.xiaomi.mico.sku

import account2.MicoServices
import com.xiaomi.mico.common.util.ToastUtil

private fun onPayEvent(
    triple: PaySignal,
    payOrderModel: PayOrderBoxModel,
    viewModel: SKUViewModel,
    skuModel: SKUModel
) {
    if (! MicoServices.startConfigService.getAppConfig().mibiSDKEnabled) return

    // The first component is the success flag, and the second is the return code sent to stats.
    val (ok, retCode, _) = triple

    MicoServices.statsManager
        .trackSkuMibiPay(
            payOrderModel.orderId.orEmpty(),
            retCode,
            triple.third,
            viewModel.buildPayParams(
                skuModel,
                MicoServices.statsManager.skuCommonParams["vippage_type"] as String
            ) as Map<String, Any>
        )

    // The stats report above is sent for every result; only failures also toast.
    if (! ok) {
        ToastUtil.showToastDefault("支付失败")
    }
}
