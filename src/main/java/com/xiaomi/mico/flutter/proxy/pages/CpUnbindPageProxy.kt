/*
 * Bridges a Flutter unbind-confirmation page: the confirm button deletes the binding for this
 * page's cpCode and pops the page, and the decline button only pops it.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context
import account2.CpAccountIds
import account2.MicoServices
import app.diagnostics.LogChannels

class CpUnbindPageProxy(context: Context, channelName: String, arguments: Map<String, Any?>) :
    BasePageProxy(context, channelName, arguments) {

    /**
     * Resolved on first use; a missing or non-String cpCode argument is logged and replaced by
     * CpAccountIds.defaultCpCode().
     */
    private val cpCode: String by lazy {
        arguments["cpCode"] as? String ?: run {
            LogChannels.flutterPageLogger.warn("cpCode is null, $arguments")
            CpAccountIds.defaultCpCode()
        }
    }

    fun isCacheable(): Boolean = true

    override fun onDataEvent(args: Map<String, Any?>) {
        when (args["btnName"] as? String ?: "") {
            "确认解绑" -> { MicoServices.cpAccountBridge.deleteBind(cpCode); sendPopEvent() }
            "暂不解绑" -> sendPopEvent()
        }
    }
}
