/*
 * Holds one operation-bar entry with defaults for every field, and derives text and tag colors
 * from its optional rgb strings and card names and codes from the optional dot map.
 */
package com.xiaomi.mico.opbar

import androidx.annotation.Keep

@Keep
data class MineOpModel(
    val id: Long = OpModelDefaults.defaultId(),
    val bg_img: String? = null,

    // 模块售卖价
    val price: Int?=null,
    // 售卖价单位
    val unit: String = "",

    val main_text_rgb: String? = null,
    val main_target: String? = null,
    val sub_text: String = "",
    val sub_target: String? = null,
    val btn_img: String? = null,
    val btn_text: String = "",
    val tag_text: String = "",
    val tag_text_rgb: String? = null,
    val tag_bg_rgb: String? = null,

    val dot: Map<String, String>? = null
) {

    /**
     * Each read calls ColorParser.parseColor again; the result is never cached.
     */
    val mainTextColor get() = ColorParser.parseColor(main_text_rgb)

    val tagTextColor get() = ColorParser.parseColor(tag_text_rgb)

    val tagBgColor get() = ColorParser.parseColor(tag_bg_rgb)

    /**
     * 功能卡片名。
     */
    val cardName get() = dot?.get("card_name")

    /**
     * 入口卡片Code。
     */
    val mainCardCode get() = dot?.get("main_card_code")

    /**
     * 购买之后的功能卡片code。
     */
    val subCardCode get() = dot?.get("sub_card_code")

}
