package com.xiaomi.mico.common.adapter

import java.util.Locale

/**
 * Mi coin amounts as the wallet shows them: two decimals, e.g. 12.3 gives "12.30".
 */
class MiCoinPriceAdapter {
    companion object Formatter {
        @JvmStatic
        fun getFormatMiCoin(amount: Float): String = String.format(Locale.US, "%.2f", amount)

        @JvmStatic
        fun formatPrice(amount: Float): String = getFormatMiCoin(amount)
    }
}
