package com.xiaomi.mico.flutter.proxy.pages

/**
 * 支付成功页埋点区分。
 */
private enum class PaySuccessTrackKind {
    /**
     * The enum is private to this file, so only this file can use its values.
     */
    QQ_SINGLE,
    NETEASE_SINGLE,
    UNION_COMBO
}
