/*
 * Lists the kinds of group edit, with NONE as the default.
 */
package com.xiaomi.mico.wireless.mvi

/**
 * 组合编辑类型枚举
 */
enum class EditType {
    /**
     * 默认值，无特定类型
     */
    NONE,

    EXTENSION,

    CHANNEL,

    CHANGE_MASTER,

    UPGRADE_SURROUND
}
