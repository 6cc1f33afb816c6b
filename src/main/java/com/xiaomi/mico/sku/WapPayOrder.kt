package com.xiaomi.mico.sku

import android.content.Intent
import app.router.uri.openUriForResult
import com.xiaomi.mico.api.model.MicoBridgeData
import com.xiaomi.mico.base.AppContext
import kotlin.Lazy

/**
 * Opens the payment web page for model.norlaTixUrl instead of emitting to payOrderFlow. It uses the
 * application context, which is not an Activity, hence FLAG_ACTIVITY_NEW_TASK.
 */
internal suspend fun wapPayOrder(
    viewModel: SKUViewModel,
    raw: MicoBridgeData.JSPostData,
    skuModel: Lazy<SKUModel>,
    model: PayOrderBoxModel,
) {
    // [SPEC] 1. return early when no payment is needed.
    if (viewModel.skipPayIfFreeEntry(model, raw, skuModel)) {
        return
    }

    // [SPEC] 2. open web.
    AppContext.requireApplication().openUriForResult(
        uri = "mico://web/payment_activity",
        params = mapOf(
            "common_web_title" to "",
            "common_web_url" to model.norlaTixUrl,
            "fullscreen" to false
        ),
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    )
}
