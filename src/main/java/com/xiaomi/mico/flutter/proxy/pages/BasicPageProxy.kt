/*
 * Extends BasePageProxy with no handlers of its own and only fixes canClose to false.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context

/**
 * 通用
 */
internal class BasicPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>,
) : BasePageProxy(context, channelName, arguments) {
    override fun canClose(): Boolean = false
}
