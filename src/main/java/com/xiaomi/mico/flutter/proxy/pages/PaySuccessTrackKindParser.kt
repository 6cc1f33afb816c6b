/*
 * Classifies a product code into one of the pay-success tracking kinds by case-insensitive
 * substring checks, or returns null when none match.
 */
package com.xiaomi.mico.flutter.proxy.pages

import java.util.Locale

object PaySuccessTrackKindParser {

    internal fun parse(productCode: String): PaySuccessTrackKind? {
        return detectKind(productCode)
    }

    private fun detectKind(productCode: String): PaySuccessTrackKind? {
        val normalized = productCode.lowercase(Locale.ROOT)

        // Order matters: "union" is tested first, so a code like "pkg.union.qq" maps to
        // UNION_COMBO, not QQ_SINGLE.
        return when {
            normalized.contains("union") -> PaySuccessTrackKind.UNION_COMBO
            normalized.contains("qq") -> PaySuccessTrackKind.QQ_SINGLE
            normalized.contains("netease") || normalized.contains("wangyi") || normalized.contains(".ne.") -> PaySuccessTrackKind.NETEASE_SINGLE
            else -> null
        }
    }
}
