/*
 * Filters log calls by the bit flags in level, and a method runs its message lambda only when that
 * method's flag is set.
 */
package com.xiaomi.smarthome.library.log

class MJLogWrapper(
    val type: LogType,
    val tag: String,
    val level: Int,
) {
    fun all(lazyMessage: () -> String) {
        // Level 5 passes here because 5 and 1 is 1, but grey drops it.
        if (level and LEVEL_ALL == 0) return
        VelvaVioLog.writeLogOnAll(type, tag, lazyMessage())
    }

    fun grey(lazyMessage: () -> String) {
        if (level and LEVEL_GREY == 0) return
        VelvaVioLog.writeLogOnGrey(type, tag, lazyMessage())
    }

    fun raw(lazyMessage: () -> String) {
        if (level and LEVEL_RAW == 0) return
        VelvaVioLog.onlyLogcat(tag, lazyMessage())
    }
}
