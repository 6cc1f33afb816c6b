package com.xiaomi.mico.flow.config

/**
 * focusEnum is not the ordinal. For example, NO_TITLE has ordinal 1 but code 6.
 */
enum class UiTypeFocusEnum(val focusEnum: Int) {
    CENTER(0),//中间
    NO_TITLE(6),//无标题
    LEFT_DOUBLE(8),//左对齐，双行
    LEFT_SINGLE(9),//左对齐，单行
}
