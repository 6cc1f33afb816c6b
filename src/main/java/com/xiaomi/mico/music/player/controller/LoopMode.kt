/*
 * Pairs each loop mode with its device integer code.
 */
package com.xiaomi.mico.music.player.controller

enum class LoopMode(val deviceValue: Int) {
    SINGLE_LOOP(0),
    LIST_LOOP(1),
    ORDER(2),
    SHUFFLE(3);

    companion object {
        /**
         * Unknown codes, such as 7, decode as SINGLE_LOOP.
         */
        fun fromDeviceValue(value: Int): LoopMode =
            entries.firstOrNull { it.deviceValue == value } ?: SINGLE_LOOP
    }
}
