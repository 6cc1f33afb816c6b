/*
 * Supplies a lazy logger delegate and the level bit flags that MJLogWrapper tests against.
 */
@file:JvmName("MJLoggerDelegateKt")

package com.xiaomi.smarthome.library.log

fun logger(
    type: LogType,
    tag: String,
    level: Int = ENABLE_ALL
): Lazy<MJLogWrapper> = LoggerLazy(type, tag, level)


const val LEVEL_ALL: Int = 1

const val LEVEL_GREY: Int = 2

const val LEVEL_RAW: Int = 4

/**
 * Equals 7, so all three outputs are enabled.
 */
const val ENABLE_ALL: Int = LEVEL_ALL or LEVEL_GREY or LEVEL_RAW

const val DISABLE_ALL: Int = 0
