/*
 * Answers the Flutter pages' questions about the selected speaker over a method channel that is
 * registered once per engine; each answer reads MicoInfo when the call arrives.
 */
package app.flutterdevice

import account2.MicoInfo
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The device channel of the Flutter pages: answers which speaker the app has selected.
 */
object DeviceChannel {
    private const val CHANNEL_NAME = "mico.device"

    @JvmStatic
    fun register(engine: FlutterEngine) {
        // Other method names get notImplemented, which the Dart side sees as a
        // MissingPluginException; the channel name must match the Dart side's exactly.
        MethodChannel(engine.getDartExecutor(), CHANNEL_NAME).setMethodCallHandler { call, result ->
            when (call.method) {
                "getCurrentDevice" -> result.success(
                    mapOf(
                        "deviceId" to MicoInfo.INSTANCE.currentMicoId,
                        "sn" to MicoInfo.INSTANCE.currentMicoSn,
                        "hardware" to MicoInfo.INSTANCE.hardware,
                        "deviceSNProfile" to MicoInfo.INSTANCE.deviceSn,
                    )
                )
                else -> result.notImplemented()
            }
        }
    }
}
