/*
 * Starts FlutterBoost for the app and wires up the work that runs once its engine is ready. init
 * reads the debuggable flag to turn on Boost debug logging and to put debug=true or false into the
 * initial route. It also installs FlutterRouteDelegate for navigation and onEngineReady as the
 * engine callback. onEngineReady registers DeviceChannel, starts FlutterChannelManager listening
 * and copies the server environment into FlutterPrefs. Requests for Flutter pages open
 * FlutterHostActivity from the current activity, while requests for native pages are only logged.
 */
package app.flutter3

import android.app.Application
import android.content.pm.ApplicationInfo
import app.flutter4.FlutterPrefs
import app.flutterdevice.DeviceChannel
import app.diagnostics.LogChannels
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.flutter.channel.FlutterChannelManager
import com.xiaomi.mico.flutter.container.FlutterHostActivity
import io.flutter.embedding.engine.FlutterEngine
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostSetupOptions

/**
 * FlutterBoost 初始化入口
 */
object FlutterBoostInitializer {

    private fun isDebuggable(application: Application): Boolean {
        val flags = application.applicationInfo.flags
        // This is a bit test. For example, flags with FLAG_DEBUGGABLE set give a nonzero AND, so
        // the result is true.
        return (flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    fun init(application: Application) {
        val isDebug = isDebuggable(application)
        val platform = FlutterBoost.instance()
        platform.setup(
            application,
            FlutterRouteDelegate(),
            { engine -> onEngineReady(engine) },
            FlutterBoostSetupOptions.Builder()
                .isDebugLoggingEnabled(isDebug)
                .initialRoute("emptyPage?debug=$isDebug")
                .build()
        )
    }

    private fun onEngineReady(engine: FlutterEngine?) {
        // 引擎启动的回调，在这里进行 Channel 的初始化操作
        if (engine == null) return
        setupChannels(engine)
    }

    private fun setupChannels(engine: FlutterEngine) {
        // 初始化 DeviceChannel
        DeviceChannel.register(engine)
        // 初始化 FlutterChannelManager 监听
        FlutterChannelManager.doListenFlutter()
        // ServerEnv 同步
        FlutterPrefs.setAppEnv(ApiConstants.getServerEnv().toString())
    }

    /**
     * 实现 [FlutterBoostDelegate] 接口，分别处理跳转到 Native 页面和跳转到 Flutter 页面
     *
     * @see FlutterHostActivity
     */
    class FlutterRouteDelegate : FlutterBoostDelegate {
        /**
         * This only logs the request code. No native page is opened from this method.
         */
        override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
            LogChannels.flutterRuntimeLogger.info("pushNativeRoute requestCode: ${options.requestCode()}")
        }

        override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
            LogChannels.flutterRuntimeLogger.info("pushFlutterRoute requestCode: ${options.requestCode()}")
            // 通过当前 Activity 打开 FlutterHostActivity
            val activity = FlutterBoost.instance().currentActivity()
            // With no current activity, the route request is dropped after the warning and is not
            // retried.
            if (activity != null) {
                FlutterHostActivity.start(activity, options)
            } else {
                LogChannels.flutterRuntimeLogger.warn("pushFlutterRoute ignored, currentActivity is null")
            }
        }
    }
}
