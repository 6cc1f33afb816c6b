/*
 * Wraps one named FlutterBoost event key. flutterEventFlow turns incoming events into a cold Flow
 * whose listener exists only while the flow is being collected. sendEventToFlutter posts a map
 * under the same key from a coroutine on the ChannelCoroutineScopes scope, after an optional
 * delay, so it returns at once and the event arrives later. The companion holds the shared named
 * instances.
 */
package com.xiaomi.mico.flutter.channel

import com.idlefish.flutterboost.EventListener
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.ListenerRemover
import app.diagnostics.LogChannels
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * FlutterBoost 事件通道的薄封装：按 [name] 监听与发送 Flutter 事件。
 */
class MicoChannel(val name: String) {

    fun addEventListener(
        key: String,
        listener: EventListener
    ): ListenerRemover {
       return  FlutterBoost.instance().addEventListener(key, listener)
    }

    /**
     * Each collector registers its own listener, and awaitClose removes that listener when the
     * collection ends.
     */
    fun flutterEventFlow(): Flow<Map<String, Any?>> = callbackFlow {
        val listener = addEventListener(name) { _, data ->
            // 日志通道自身的事件不记录
            if (name != logger.name) {
                LogChannels.flutterChannelLogger.info("flutterEventFlow methodChannel $name with arguments")
                LogChannels.flutterChannelLogger.debug(data.toString())
            }
            // trySend never suspends; with callbackFlow's default buffer, an event is dropped if
            // the collector falls behind and the buffer is full.
            trySend(data!!)
        }
        awaitClose {
            listener.remove()
        }
    }

    fun sendEventToFlutter(params: Map<String, Any?>, delayTimeMillis: Long = 0) {
        ChannelCoroutineScopes.getScope().launch {
            delay(delayTimeMillis)
            LogChannels.flutterChannelLogger.info("sendEventToFlutter methodChannel $name with arguments")
            LogChannels.flutterChannelLogger.debug(params.toString())
            FlutterBoost.instance().sendEventToFlutter(name, params)
        }
    }

    /**
     * For example, sendEventToFlutterPairs("a" to 1) sends mapOf("a" to 1) with no delay; if a key
     * repeats, its last value is kept.
     */
    fun sendEventToFlutterPairs(vararg params: Pair<String, Any?>, delayMillis: Long = 0) {
        sendEventToFlutter(mapOf(*params), delayMillis)
    }

    companion object {
        @JvmField
        val prefs = MicoChannel("mico.prefs")
        @JvmField
        val serviceEnv = MicoChannel("mico.service.env")
        @JvmField
        val logger = MicoChannel("mico.logger")
        @JvmField
        val proxy = MicoChannel("mico.proxy")
        @JvmField
        val flutterSetting = MicoChannel("mico.flutter.setting")
        @JvmField
        val debugNet = MicoChannel("mico.debug.net")
        @JvmField
        val routeLifecycle = MicoChannel("mico.route.lifecycle")
        val boostNavigation = MicoChannel("mico.boost.navigation")
        @JvmField
        val statusBarStyle = MicoChannel("mico.status.bar.style")
    }
}
