/*
 * Implements ICommonBridge as a singleton that answers true for both app checks and never reads
 * the context.
 */
package com.xiaomi.mico.api.common

import android.content.Context

/**
 * Default implementation with safe fallbacks
 */
object DefaultCommonBridge : ICommonBridge {
    override fun isWeChatInstalled(context: Context): Boolean = true
    override fun isAliPayInstalled(context: Context): Boolean = true
}
