package com.xiaomi.mico.device.detail.card.impl

import androidx.annotation.DrawableRes

/**
 * 精选功能单项
 *
 * @property iconRes 图标资源
 * @property title 标题
 * @property subtitle 副标题（可选）
 * @property fullWidth 是否独占一行（全宽卡片）。
 * @property action 点击动作（路由 URI 或 VoIP）。
 */
data class FeaturedItem(
    @DrawableRes val iconRes: Int,
    val title: CharSequence,
    val subtitle: CharSequence? = null,
    val fullWidth: Boolean = false,
    val action: FeaturedAction,
)
