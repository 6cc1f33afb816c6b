/*
 * Declares two app-presence checks, each taking a Context, plus a KEY constant holding the
 * interface's fully qualified name.
 */
package com.xiaomi.mico.api.common

import android.content.Context

interface ICommonBridge {
    companion object {
        const val KEY = "com.xiaomi.mico.api.common.ICommonBridge"
    }

    fun isWeChatInstalled(context: Context): Boolean
    fun isAliPayInstalled(context: Context): Boolean
}
