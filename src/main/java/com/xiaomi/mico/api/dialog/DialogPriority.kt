/*
 * Integer priorities for dialogs, from PRIVACY_SDK at -1 up to RATING at 4, plus a queue size of
 * 5.
 */
package com.xiaomi.mico.api.dialog

object DialogPriority {
    const val PRIVACY_SDK: Int = -1

    // 对话页的权限检测、隐私条款
    const val ACTIVITY_CHECK: Int = 0

    // 系统提示
    const val SYSTEM_PROMPT: Int = 1

    // sdk弹框
    const val HOME_GUIDE: Int = 2

    // 运营广告
    const val MARKETING: Int = 3

    // 好评引导
    const val RATING: Int = 4


    const val QUEUE_MAX: Int = 5 //队列大小 只用于sdk
}
