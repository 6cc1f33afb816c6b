/*
 * Hosts a Flutter guide page in a FlutterBoost fragment and routes its messages back to native
 * code. Companion state, filled by parseConfig from a config map and cleared by resetState,
 * decides in gotoUserGuide whether a half-screen dialog and an H5 page open, and decides where
 * startMain goes. When Flutter calls notifyNativeGotoMain, the activity stores user roles and
 * children ages for a single read through the consume methods, posts an event, opens the main
 * target and finishes. Messages on a per-instance channel whose event_type is "track_event" are
 * forwarded to analytics.
 */
package com.xiaomi.mico.bluetooth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.xiaomi.mico.R
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.base.BaseActivity
import com.xiaomi.mico.dialog.DialogManager
import com.xiaomi.mico.flutter.channel.MicoChannel
import com.xiaomi.mico.flutter.channel.FlutterChannelHub.OpenNativeRouteFromFlutterChannel
import com.xiaomi.mico.sku.SkuUseCase
import app.diagnostics.LogChannels
import app.detail.HomeNavigator
import logging.Logger3
import org.greenrobot.eventbus.EventBus
import app.stats2.OneTrack2
import java.util.UUID
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UserGuideActivity : BaseActivity() {

    companion object {

        /**
         * Companion fields are process-wide, so all callers share them until parseConfig or
         * resetState overwrites them.
         */
        private var guideRequired: Boolean = false
        private var h5PageUrl: String = ""
        private var qqBindRequired: Boolean = false
        private var userRoles: String = ""
        private var childrenAges: String = ""

        @JvmStatic
        fun consumeChildrenAges(): String {
            // The value is read once and then cleared, so a second call before the next
            // notifyNativeGotoMain returns an empty string.
            val result = childrenAges
            childrenAges = ""
            return result
        }

        @JvmStatic
        fun consumeUserRoles(): String {
            val result = userRoles
            userRoles = ""
            return result
        }

        private var halfScreenTarget: String = ""

        /**
         * Opens the SKU page when parseConfig stored an H5 URL, otherwise the home activity.
         */
        private fun startMain(context: Context) {
            if (h5PageUrl.isNotEmpty()) {
                SkuUseCase.openSkuActivity(context, h5PageUrl)
            } else {
                context.startActivity(Intent(context, HomeNavigator.getHomeActivity()))
            }
        }

        /**
         * 进入用户引导页: 按需弹出半屏页并打开 H5 引导页.
         */
        fun gotoUserGuide(context: Context) {
            LogChannels.deviceLogger.info("gotoUserGuide, isAuthValid: ${CpAccountManager.isAccountValid("qqMusic")}, halfScreenTarget: ${getHalfScreenTarget()}, h5PageUrl: $h5PageUrl")
            // The dialog is pushed only when the qqMusic account is valid and a target was
            // configured; the H5 check below runs either way.
            if (CpAccountManager.isAccountValid("qqMusic") && getHalfScreenTarget().isNotEmpty()) {
                DialogManager.pushDialog(2, getHalfScreenTarget(), null, null)
            }
            if (h5PageUrl.isNotEmpty()) {
                SkuUseCase.openSkuActivity(context, h5PageUrl)
            } else {
                LogChannels.deviceLogger.info("gotoUserGuide but h5PageUrl is empty")
            }
        }
        fun parseConfig(data: Map<String, Any>) {
            // Starting from a reset means keys absent from data leave defaults rather than values
            // from an earlier config.
            resetState()
            // Flags are compared with the string "1", so a numeric 1 in the map does not count as
            // set.
            if (data["userConfirmPageShow"] == "1" || data["contentPreferencePageShow"] == "1") {
                guideRequired = true
            }
            if (data["h5PageShow"] == "1") {
                h5PageUrl = data["h5PageUrl"] as String? ?: ""
            }
            // QQ绑定
            if (data["qqBindPageShow"] == "1" && !CpAccountManager.isLightAccountValid("qqMusic")) {
                // QQ binding is marked required only when the page is enabled and the light
                // qqMusic account is not already valid.
                qqBindRequired = true
            }
            halfScreenTarget = data["halfScreenTarget"] as String? ?: ""
        }

        /**
         * 重置引导状态
         */
        @JvmStatic
        fun resetState() {
            guideRequired = false
            h5PageUrl = ""
            qqBindRequired = false
            userRoles = ""
            childrenAges = ""
            halfScreenTarget = ""
        }

        fun isQqBindRequired(): Boolean = qqBindRequired

        fun getHalfScreenTarget(): String {
            return halfScreenTarget
        }
    }

    private val pagePath = "/openpage/new_guard_home_page"
    /**
     * The random UUID gives each activity instance its own channel name, which is passed to
     * Flutter as a URL param and listened on in onCreate.
     */
    private val channelName = "mico.$pagePath.${UUID.randomUUID()}"

    private fun registerChannelHandler() {
        OpenNativeRouteFromFlutterChannel.setMethodCallHandler { call, result ->
            when (call.method) {
                "notifyNativeGotoMain" -> {
                    // Roles and ages are stored before the event is posted, so they are already
                    // readable through the consume methods when it is handled.
                    userRoles = call.argument<String>("userRoles") ?: ""
                    childrenAges = call.argument<String>("childrenAges") ?: ""
                    EventBus.getDefault().post(MicoEvent.NewUserGuideSetEvent())
                    startMain(context)
                    // The activity finishes after startMain has launched the next screen.
                    finish()
                }
            }
        }
    }

    private fun trackEvent(data: Map<*, Any?>) {
        val nameValue = data["eventName"]
        val eventName = nameValue?.toString()
        val paramsValue = data["eventParams"]
        // A missing eventName becomes an empty name and a non-map eventParams an empty map; for
        // example {eventName: "x"} tracks "x" with no arguments.
        val eventParams = (paramsValue as? Map<String, Any?>).orEmpty()
        OneTrack2.trackEvent(
            eventName = eventName.orEmpty(),
            arguments = eventParams,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_user_guide)

        // FlutterBoost container for the guide page
        val fragment: FlutterBoostFragment =
            FlutterBoostFragment.CachedEngineFragmentBuilder(UserGuideFlutterContainer::class.java)
                .url(pagePath)
                .urlParams(mapOf("channelName" to channelName))
                .uniqueId(pagePath)
                .build()
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_container, fragment)
            .commit()

        // Forward track_event messages from Flutter to trackEvent
        MicoChannel(channelName).flutterEventFlow()
            .onEach {
                val eventType = it["event_type"] as? String
                // Messages without a String event_type are logged and dropped.
                if (eventType == null) {
                    Logger3.tag("UserGuideActivity").warn("event_type is null, $it")
                    return@onEach
                }
                // Every entry except event_type is copied, so trackEvent sees eventName and
                // eventParams at the top level.
                val eventData: MutableMap<String, Any?> = mutableMapOf()
                for ((key, value) in it) {
                    if (key !in listOf("event_type")) {
                        eventData[key] = value
                    }
                }
                when (eventType) {
                    "track_event" -> trackEvent(eventData)
                }
            }.catch {
                // An exception from upstream or onEach is logged here, and the flow then
                // completes, so later messages are no longer handled.
                Logger3.tag("UserGuideActivity").error("onetrack caught", it)
            }.launchIn(lifecycleScope)

        registerChannelHandler()

        // Back presses are handed to FlutterBoost so the Flutter page handles them instead of the
        // activity closing directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                FlutterBoost.instance().getPlugin().onBackPressed()
            }
        })
    }

    /**
     * Opens the home page, then runs the default handling of [onBackPressed].
     */
    class UserGuideFlutterContainer : FlutterBoostFragment() {
        override fun onBackPressed() {
            // The home activity starts before the default handling. Nothing starts when activity
            // is null.
            activity?.startActivity(Intent(activity, HomeNavigator.getHomeActivity()))
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the handler stops later channel calls from reaching this destroyed activity.
        OpenNativeRouteFromFlutterChannel.setMethodCallHandler(null)
    }
}
