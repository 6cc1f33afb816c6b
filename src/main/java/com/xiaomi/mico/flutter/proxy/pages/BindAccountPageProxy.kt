/*
 * Handles button callbacks from a Flutter bind-account page and routes the user onward according
 * to its launch arguments. The arguments are read lazily from the map passed to the base proxy.
 * onDataEvent reads a button name and does one of two things: it reports bind status to Flutter
 * and opens one of three follow-up pages, or it deletes the binding and restarts binding. For the
 * QQ price-page path, onDataEvent and the main-thread EventBus handler onBindSuccessEvent share
 * pendingBindAction, so the page opens once both have fired, in either order.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context
import account2.CpAccountIds
import account2.MicoServices
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter
import com.xiaomi.mico.api.experiment.SceneCode
import com.xiaomi.mico.flutter.channel.FlutterChannelHub
import com.xiaomi.mico.launch.startconfig.GroupRefresh
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BindAccountPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any>
) : BasePageProxy(context, channelName, arguments) {

    /**
     * A missing or non-string cpCode falls back to the QQ id, so the QQ branch below can be taken
     * without an explicit code.
     */
    private val cpCode: String by lazy { arguments.readCpCode() }
    private val fromSource: String? by lazy { arguments.readFromSource() }
    private val channelSource: String? by lazy { arguments.readChannelSource() }
    /**
     * An absent or non-boolean value means false. The next two flags stay null when absent: the QQ
     * check jumpAllowed != false admits null, while the NE check jumpAllowed == false rejects it.
     */
    private val needGetRights: Boolean by lazy { arguments.readNeedGetRights() }
    private val needJumpInfoPage: Boolean? by lazy { arguments.readNeedJumpInfoPage() }
    private val jumpAllowed: Boolean? by lazy { arguments.readJumpAllowed() }

    // Runs only after both the button press and the bind success event have arrived,
    // whichever comes first stores the action and the second one runs it.
    private var pendingBindAction: Runnable? = null

    companion object {

        private fun Map<String, Any?>.readCpCode(): String {
            val value = this["cpCode"] as? String
            if (value == null) {
                LogChannels.flutterPageLogger.log("cpCode is null, $this")
                return CpAccountIds.INSTANCE.cpQqId
            }
            return value
        }

        private fun Map<String, Any?>.readFromSource() = this["from_source"] as? String

        private fun Map<String, Any?>.readChannelSource() = this["channel_source"] as? String

        private fun Map<String, Any?>.readNeedGetRights() = this["needGetRights"] as? Boolean ?: false

        private fun Map<String, Any?>.readNeedJumpInfoPage() = this["needJumpInfoPage"] as? Boolean

        private fun Map<String, Any?>.readJumpAllowed() = this["jumpAllowed"] as? Boolean
    }

    fun needsEventBus() = true

    override fun onDataEvent(args: Map<String, Any?>) {
        when (args["btnName"] as? String) {
            "暂不更改" -> {
                // Flutter is told bindStatus "1" before any navigation happens.
                FlutterChannelHub.BindStatusFromNativeChannel.invokeMethod(
                    "get_bind_status",
                    mapOf("bindStatus" to "1")
                )
                val productType = MicoServices.experimentConfigManager.getProductType(SceneCode.BIND_SUCCESSFUL)

                // Only a null, empty or "favourite" channel source qualifies. For example, a QQ
                // cpCode with channelSource "banner" fails this test and ends at
                // openBindSuccessPage.
                val isGetCardSource = channelSource.isNullOrEmpty() || "favourite" == channelSource

                if (cpCode == CpAccountIds.INSTANCE.cpQqId
                    && productType != null
                    && !needGetRights && isGetCardSource
                    && jumpAllowed != false
                ) {
                    // This is checked before overwriting. Non-null means onBindSuccessEvent
                    // already left its placeholder, so the real action runs now. Otherwise the
                    // action waits for that event.
                    val needRun = pendingBindAction != null
                    pendingBindAction = Runnable {
                        val schema = PageRouter.halfScreenPriceUrl(
                            "bindingSuccessful", CpAccountIds.INSTANCE.cpQqId, productType, "bind_account_qq",
                            canJumpMiniPlayer = true
                        )
                        MicoServices.schemaService.handleSchema(context, schema)
                    }
                    if (needRun) {
                        pendingBindAction?.run()
                    }
                } else if (cpCode == CpAccountIds.INSTANCE.cpNeId && needJumpInfoPage == true && jumpAllowed == false) {
                    runWhenShown {
                        sendPopEvent()
                        MicoServices.openNeAccountInfo(context, channelSource, true, true)
                    }
                } else {
                    PageRouter.openBindSuccessPage(cpCode, fromSource, channelSource, jumpAllowed, true)
                }
            }
            "重新绑定" -> {
                // The existing binding is removed before the bind flow is restarted with isRebind
                // true.
                MicoServices.cpAccountBridge.deleteBind(cpCode)
                PageRouter.startBind(
                    thirdPartyId = cpCode,
                    fromSource = fromSource,
                    needJumpInfoPage = needJumpInfoPage,
                    channelSource = channelSource,
                    isRebind = true
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindSuccessEvent(event: GroupRefresh.BindEvent) {
        // If the event arrives first, it leaves an empty placeholder, so the later button press
        // sees non-null and runs its action at once. If it arrives second, it runs the action the
        // button press stored.
        if (pendingBindAction == null) {
            pendingBindAction = Runnable { }
        } else {
            pendingBindAction?.run()
        }
    }
}
