/*
 * Carries purchase parameters, defaulting to empty strings or -1, and derives the pay-result
 * dialog owner and renewal flag that receipted passes to OrderStatusModel.
 */
package com.xiaomi.mico.sku

import androidx.annotation.Keep

@Keep
data class SKUModel(
        val pricePageId: String = "",
        val orderInfo: OrderInfo = OrderInfo(),
        val productInfo: ProductInfo = ProductInfo(),
        val signPayBrowser: String = "",
        val browserType: String = "",
        val payChannel: Int = -1,
        val deductChannel: Int = -1,
        val mibiPayChannel: String = "",
        val paySignType: String = "",
        val payMethod: String = "",
        val renew: Int = -1,
        val payResultDialogOwner: String = DIALOG_OWNER_CLIENT,
) {

    /**
     * Any value other than DIALOG_OWNER_H5, including unknown ones, leaves the dialog to the
     * client.
     */
    val h5OwnsPayResultDialog: Boolean
        get() = payResultDialogOwner == DIALOG_OWNER_H5

    companion object {
        const val DIALOG_OWNER_CLIENT = "0"
        const val DIALOG_OWNER_H5 = "1"
    }

    /**
     * Only renew == 1 counts; the default -1 is not a renewal.
     */
    val isRenew: Boolean
        get() {
            return renew == 1
        }

    fun receipted(status: OrderStatusModel): Boolean {
        return status.receipted(isRenew, orderInfo.isFreeOrder)
    }
}
