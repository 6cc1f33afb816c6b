/*
 * Bridges a Flutter asset-import page to native code. Actions sent from Flutter arrive in
 * onDataEvent and become native navigation or toasts, and onTrackEvent forwards analytics to
 * statsManager. In the other direction, an EventBus subscriber watches bind-state changes and
 * pushes refresh or success messages back to the page through sendDataEvent.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.flutter.config.FlutterRoute
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import com.xiaomi.mico.music.event.MusicEvent
import account2.CpAccountIds
import account2.MicoServices
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssetImportPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>
) : BasePageProxy(context, channelName, arguments) {

    /**
     * Returns false unconditionally, unlike CpBindPageProxy, which returns true.
     */
    fun canGoBack(): Boolean = false

    override fun onDataEvent(args: Map<String, Any?>) {
        LogChannels.flutterPageLogger.info("AssetImportPageProxy dataEvent: ${args["action"]}")
        // Unknown or non-string actions fall through the when and do nothing.
        when (args["action"] as? String) {
            "openBindPage" -> {
                // Without a string cpCode the action is dropped silently. isBound is optional and
                // defaults to false when it is absent or not a Boolean.
                val cpCode = args["cpCode"] as? String ?: return
                PageRouter.openCpBindPage(
                    cpCode,
                    "asset_import",
                    fromFlutter = true,
                    isBroadcast = args["isBound"] as? Boolean ?: false
                )
            }
            "showToast" -> {
                // A null or missing message becomes an empty string, and an empty message shows no
                // toast.
                val message = args["message"]?.toString().orEmpty()
                if (message.isNotEmpty()) ToastUtil.showToastDefault(message)
            }
            "openTaskList" -> {
                // Starts a new host activity on the task-list route with no arguments, passing
                // opaque(false) to the route builder.
                val routeSettings = FlutterBoostRouteOptions.Builder().opaque(false)
                    .pageName(FlutterRoute.IMPORT_TASK_LIST_PAGE.route)
                    .arguments(emptyMap())
                    .build()
                context.startActivity(FlutterHostActivity.createIntent(context, routeSettings))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCpBindChanged(event: MusicEvent.RecommendStateEvent) {
        // The log line calls isAuthValid for the label on every event, including events that are
        // not enabled.
        LogChannels.flutterPageLogger.info("AssetImportPageProxy onCpBindChanged: bind=${event.enabled}, cpCode=${event.label}, isAuthValid=${MicoServices.cpAccountBridge.isAuthValid(event.label)}")
        // Disabled events are ignored. For an enabled event, the cpDedaoId label gets a generic
        // list refresh, and any other label is reported as a bind success that carries the label
        // as cpCode.
        if (event.enabled) {
            if (event.label == CpAccountIds.INSTANCE.cpDedaoId) {
                sendDataEvent(
                    mapOf(
                        "action" to "refreshCpList"
                    )
                )
            } else {
                sendDataEvent(
                    mapOf(
                        "action" to "cpBindSuccess",
                        "cpCode" to event.label
                    )
                )
            }
        }
    }

    override fun onTrackEvent(args: Map<String, Any?>) {
        val name = args["eventName"]?.toString().orEmpty()
        // Events without a non-empty eventName are logged and not tracked.
        if (name.isEmpty()) {
            LogChannels.flutterPageLogger.warn("AssetImportPageProxy trackEvent missing eventName: $args")
            return
        }
        // Keeps only String keys and non-null values, so {"a": 1, 2: "x", "b": null} becomes {"a":
        // 1}. A missing or non-map eventParams yields an empty map.
        val params = (args["eventParams"] as? Map<*, *>)
            ?.mapNotNull { (key, value) -> (key as? String)?.let { it to value } }
            ?.toMap()
            .orEmpty()
            .filterValues { it != null }
        MicoServices.statsManager.track(name, params = params)
    }

    companion object
}
