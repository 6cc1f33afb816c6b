/*
 * Gives each named native method channel a singleton subclass that logs every outgoing call,
 * incoming call, reply, error and not-implemented answer before passing it on. For outgoing calls,
 * invokeMethod puts its own Result in the caller's place; that Result logs each outcome, then
 * hands it to the caller's result, which may be null. For incoming calls, setMethodCallHandler
 * registers a wrapper lambda around the given handler. Each channel binds to the FlutterBoost
 * engine's Dart executor when its object is first accessed, so the engine must already exist at
 * that point.
 */
package com.xiaomi.mico.flutter.channel

import io.flutter.plugin.common.MethodChannel
import com.idlefish.flutterboost.FlutterBoost
import app.diagnostics.LogChannels

/**
 * 原生侧 [MethodChannel] 的薄封装：调用 [invokeMethod] 与监听 [setMethodCallHandler] 时统一记录日志。
 */
sealed class FlutterChannelHub private constructor(private val channelName: String) :
    MethodChannel(FlutterBoost.instance().getEngine().getDartExecutor(), channelName) {

    /**
     * The channel name and method are logged at info level and the argument contents at debug
     * level; null arguments print as "null".
     */
    override fun invokeMethod(method: String, arguments: Any?, result: MethodChannel.Result?) {

        LogChannels.flutterChannelLogger.info("native invoke methodChannel $channelName #$method with arguments")
        LogChannels.flutterChannelLogger.debug(arguments.toString())
        // Exceptions thrown while sending are logged and passed to result as an error, not rethrown.
        try {
            // The wrapper Result relays each outcome only if the caller supplied a result; when
            // result is null, the outcome is still logged and then dropped.
            super.invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(value: Any?) {
                    LogChannels.flutterChannelLogger.info("native invoke methodChannel $channelName #$method result")
                    LogChannels.flutterChannelLogger.debug(value.toString())
                    result?.success(value)
                }

                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    LogChannels.flutterChannelLogger.warn("native invoke methodChannel $channelName #$method error\n$errorCode, $errorMessage, $errorDetails")
                    result?.error(errorCode, errorMessage, errorDetails)
                }

                override fun notImplemented() {
                    LogChannels.flutterChannelLogger.info("native invoke methodChannel $channelName #$method notImplemented")
                    result?.notImplemented()
                }
            })
        } catch (e: Exception) {
            LogChannels.flutterChannelLogger.error("native invoke methodChannel $channelName #$method Exception", e)
            // A failure thrown while sending is reported with the fixed code "error", the
            // exception message and no details.
            result?.error("error", e.message, null)
        }
    }

    /**
     * Passing null does not clear the channel: a wrapper is still registered, and it answers
     * notImplemented to every incoming call.
     */
    override fun setMethodCallHandler(handler: MethodChannel.MethodCallHandler?) {
        super.setMethodCallHandler { call, result ->
            LogChannels.flutterChannelLogger.info("native listen methodChannel $channelName #${call.method} with arguments")
            LogChannels.flutterChannelLogger.debug("${call.arguments}")
            // Exceptions from handler are logged and answered as an error, not rethrown.
            try {
                handler?.onMethodCall(call, object : MethodChannel.Result {
                    override fun success(value: Any?) {
                        LogChannels.flutterChannelLogger.info("native listen methodChannel $channelName #${call.method} result")
                        LogChannels.flutterChannelLogger.debug("${value}")
                        result.success(value)
                    }

                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                        LogChannels.flutterChannelLogger.warn("native listen methodChannel $channelName #${call.method} error\n$errorCode, $errorMessage, $errorDetails")
                        result.error(errorCode, errorMessage, errorDetails)
                    }

                    override fun notImplemented() {
                        LogChannels.flutterChannelLogger.info("native listen methodChannel $channelName #${call.method} notImplemented")
                        result.notImplemented()
                    }
                }) ?: result.notImplemented()
            } catch (e: Exception) {
                LogChannels.flutterChannelLogger.error("native listen methodChannel $channelName #${call.method} Exception", e)
                result.error("error", e.message, null)
            }
        }
    }

    /**
     * Each object is one channel, and the string is the channel name that the Dart side must open
     * to reach it.
     */
    object AssetImportChannel : FlutterChannelHub("mico.asset_import")
    object BindRuleFromNativeChannel : FlutterChannelHub("mico.get_bind_rule_from_native")
    object BindStatusFromNativeChannel : FlutterChannelHub("mico.get.bind.status.from.native")
    object InfoFromNativeChannel : FlutterChannelHub("mico.get_info_from_native")
    object FlutterSettingDebugChannel : FlutterChannelHub("mico.flutter_setting_debug")
    object NewGuardPageNotifyChannel : FlutterChannelHub("mico.notify_flutter_new_guard_page")
    object CpInfoNotifyChannel : FlutterChannelHub("mico.notify_flutter_get_cpInfo")
    object InstallDialogNotifyChannel : FlutterChannelHub("mico.notify_flutter_install_dialog")
    object ModifyInfoNotifyChannel : FlutterChannelHub("mico.notify_flutter_modify_info")
    object StartConfigChangeNotifyChannel : FlutterChannelHub("mico.notify_flutter_start_config_change")
    object OpenDialogFromFlutterChannel : FlutterChannelHub("mico.open_dialog_from_flutter")
    object OpenNativeRouteFromFlutterChannel : FlutterChannelHub("mico.open_native_route_from_flutter")
    object NativeTrackEventNotifyChannel : FlutterChannelHub("mico.notify_native_track_event")
}
