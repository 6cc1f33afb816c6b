/*
 * Handles a page that needs no binding and serves two kinds of message. An action of "showToast"
 * with a non-empty message shows a toast. Track events are forwarded to statsManager with the
 * parameters as sent and no common params added.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context
import account2.MicoServices
import app.diagnostics.LogChannels
import com.xiaomi.mico.common.util.ToastUtil

class ToastTrackPageProxy(
    context: Context, channelName: String, arguments: Map<String, Any>
) :
    BasePageProxy(context, channelName, arguments) {

    companion object {}

    override fun isBindRequired(): Boolean {
        return false
    }

    override fun onDataEvent(args: Map<String, Any?>) {
        if ((args["action"] as? String) == "showToast") {
            // toString lets a non-String message, such as a number, still show; a null message is
            // skipped.
            val message = args["message"]?.toString() ?: ""
            if (message.isNotEmpty()) {
                ToastUtil.showToastDefault(message)
            }
        }
    }

    override fun onTrackEvent(args: Map<String, Any?>) {
        val eventName = args["eventName"]?.toString() ?: ""
        // Events without a name are logged and dropped instead of being tracked under an empty
        // name.
        if (eventName.isEmpty()) {
            LogChannels.flutterPageLogger.warn("ImportTaskListPageProxy trackEvent missing eventName: $args")
            return
        }
        // An eventParams value that is not a map is treated like a missing one and yields empty
        // params.
        val eventParams = args["eventParams"] as? Map<*, *>
        // Keep only entries with String keys and non-null values
        val paramsStr = eventParams?.filterKeys { it is String }
            ?.filterValues { it != null }
            ?.mapKeys { it.key.toString() }
            ?.mapValues { it.value!! }
            ?: emptyMap()
        MicoServices.statsManager.track(
            eventName = eventName,
            params = paramsStr
        )
    }
}
