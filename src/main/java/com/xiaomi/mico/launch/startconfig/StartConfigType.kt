/*
 * Each config group pairs with a fixed lowercase sceneType string.
 */
package com.xiaomi.mico.launch.startconfig

enum class StartConfigType(val sceneType: String) {
    LAUNCH("launch"),

    COUNT_DOWN("countdown"),

    BINDED("binded"),

    UNBIND("unbind"),

    PAY_SUCCESS("paysuccess");
}
