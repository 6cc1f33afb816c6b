package com.xiaomi.smarthome.utils

import android.util.Log

/** The throwable's stack trace as text (empty for none). */
fun Throwable?.getString(): String = Log.getStackTraceString(this)
