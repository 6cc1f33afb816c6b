/*
 * Holds three constants, with no fields or methods, that separate payment-success tracking cases.
 */
package com.xiaomi.mico.flutter.proxy.pages

/**
 * 支付成功页埋点区分。
 */
internal enum class PaySuccessTrackKind {
    QQ_SINGLE,
    NETEASE_SINGLE,
    UNION_COMBO
}
