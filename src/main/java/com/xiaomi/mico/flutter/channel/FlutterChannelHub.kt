package com.xiaomi.mico.flutter.channel

import Jc.i_2
import com.idlefish.flutterboost.FlutterBoost
import app.diagnostics.LogChannels

/**
 * 原生侧 [i_2] 的薄封装：调用 [d] 与监听 [e] 时统一记录日志。
 */
sealed class FlutterChannelHub private constructor(private val channelName: String) :
    i_2(FlutterBoost.instance().getEngine().k(), channelName) {

    /**
     * The result is wrapped so success, error and not-implemented are each logged before being
     * forwarded, and they are logged even when result is null.
     */
    override fun d(method: String, arguments: Any?, result: i_2.d_2?) {

        LogChannels.flutterChannelLogger.info("native invoke methodChannel $channelName #$method with arguments")
        LogChannels.flutterChannelLogger.debug(arguments.toString())
        // Exceptions thrown while sending are logged and not rethrown, so the caller sees none.
        try {
            super.d(method, arguments, object : i_2.d_2 {
                override fun a(value: Any?) {
                    LogChannels.flutterChannelLogger.info("native invoke methodChannel $channelName #$method result")
                    LogChannels.flutterChannelLogger.debug(value.toString())
                    result?.a(value)
                }

                override fun b(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                    LogChannels.flutterChannelLogger.warn("native invoke methodChannel $channelName #$method error\n$errorCode, $errorMessage, $errorDetails")
                    result?.b(errorCode, errorMessage, errorDetails)
                }

                override fun c() {
                    LogChannels.flutterChannelLogger.info("native invoke methodChannel $channelName #$method notImplemented")
                    result?.c()
                }
            })
        } catch (e: Exception) {
            LogChannels.flutterChannelLogger.error("native invoke methodChannel $channelName #$method Exception", e)
        }
    }

    override fun e(handler: i_2.c_2?) {
        // A wrapper is always registered, so incoming calls are logged even when handler is null.
        super.e { call, result ->
            LogChannels.flutterChannelLogger.info("native listen methodChannel $channelName #${call.a} with arguments")
            LogChannels.flutterChannelLogger.debug("${call.b}")
            // Exceptions from handler are logged and not rethrown.
            try {
                handler?.a(call, object : i_2.d_2 {
                    override fun a(value: Any?) {
                        LogChannels.flutterChannelLogger.info("native listen methodChannel $channelName #${call.a} result")
                        LogChannels.flutterChannelLogger.debug("${value}")
                        result.a(value)
                    }

                    override fun b(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                        LogChannels.flutterChannelLogger.warn("native listen methodChannel $channelName #${call.a} error\n$errorCode, $errorMessage, $errorDetails")
                        result.b(errorCode, errorMessage, errorDetails)
                    }

                    override fun c() {
                        LogChannels.flutterChannelLogger.info("native listen methodChannel $channelName #${call.a} notImplemented")
                        result.c()
                    }
                })
            } catch (e: Exception) {
                LogChannels.flutterChannelLogger.error("native listen methodChannel $channelName #${call.a} Exception", e)
            }
        }
    }

    /**
     * Each object is created on first access, and its constructor reads FlutterBoost's engine, so
     * the engine must exist by then.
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
