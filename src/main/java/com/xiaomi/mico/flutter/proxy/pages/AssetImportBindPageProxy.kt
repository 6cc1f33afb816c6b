/*
 * Drives a music-asset import bind page for one content provider, chosen by the cpCode argument,
 * on top of CpBindPageProxy. A data event from the page either closes it on skip or starts
 * authorization. Dedao opens its auth page at once, while other providers that are still
 * authorized are first unbound once and then bound again. Each provider reports back its own way:
 * QQ and Kugou callbacks, a RecommendStateEvent for NetEase, an activity result for Ximalaya, or a
 * resync on page show for Dedao. Success closes the page, and Kugou, NetEase and Ximalaya failures
 * show a toast.
 */
package com.xiaomi.mico.flutter.proxy.pages

import account2.CpAccountIds
import account2.MicoServices
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.music.event.MusicEvent
import app.diagnostics.LogChannels
import events.EventDispatcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.res2.StringResources

class AssetImportBindPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>,
) : CpBindPageProxy(context, channelName, arguments) {

    /**
     * Set once an unbind succeeds, so a later data event binds directly instead of unbinding
     * again.
     */
    private var unbound = false
    private var unbinding = false
    private var bindStarted = false

    /**
     * A missing or non-string cpCode becomes empty, which makes needUnbind false, so the event
     * goes straight to bindCp.
     */
    private val cpCode: String = arguments["cpCode"] as? String ?: ""

    override fun onDataEvent(args: Map<String, Any?>) {
        val btnName = args["btnName"] as? String ?: ""
        if (btnName == "skip") {
            sendPopEvent()
            return
        }
        // Dedao skips the unbind step, and authPageOpened tells onPageShow to sync and check the
        // account when the user comes back.
        if (cpCode == CpAccountIds.INSTANCE.cpDedaoId) {
            LogChannels.flutterPageLogger.info("AssetImportBindPageProxy dedao: skip unbind, startCpBind directly")
            MicoServices.cpAccountBridge.startCpBind(cpCode, context)
            authPageOpened = true
            LogChannels.flutterPageLogger.info("AssetImportBindPageProxy dedao: auth page opened, set flag")
            return
        }
        // The auth state is queried before the other conditions are checked
        val authValid = if (cpCode == CpAccountIds.INSTANCE.cpXmlyId) MicoServices.cpAccountBridge.isLightAccountAuthValid(cpCode)
            else MicoServices.cpAccountBridge.isAuthValid(cpCode)
        // On the first tap for an authorized provider this unbinds and then binds from the
        // callback; a second tap binds directly because unbound is true.
        val needUnbind = !unbound && cpCode.isNotEmpty() && authValid
        if (!needUnbind) {
            bindCp(args)
            return
        }
        // A tap while an unbind is pending is dropped. The callback clears the flag whatever the
        // result, so after a failed unbind nothing binds and another tap retries.
        if (unbinding) return
        unbinding = true
        val start = System.currentTimeMillis()
        LogChannels.flutterPageLogger.info("AssetImportBindPageProxy unbind start, cpCode=$cpCode")
        MicoServices.cpAccountBridge.unbind(cpCode) { success ->
            val cost = System.currentTimeMillis() - start
            LogChannels.flutterPageLogger.info("AssetImportBindPageProxy unbind done, cpCode=$cpCode, success=$success, cost=${cost}ms")
            unbinding = false
            if (success == true) {
                unbound = true
                bindCp(args)
            }
        }
    }

    private fun bindCp(args: Map<String, Any?>) {
        // Set before binding so that onNEAuthEvent reports disabled states only after a bind
        // attempt.
        bindStarted = true
        // Providers other than Ximalaya and Dedao use the parent's bind flow, while those two
        // start the provider bind directly.
        if (cpCode != CpAccountIds.INSTANCE.cpXmlyId && cpCode != CpAccountIds.INSTANCE.cpDedaoId) {
            super.onDataEvent(args)
            return
        }
        MicoServices.cpAccountBridge.startCpBind(cpCode, context)
    }

    // ==== QQ ====

    override fun onAuthSuccess() {
        LogChannels.flutterPageLogger.info("AssetImportBindPageProxy onQQMusicAuthSuccess")
        sendPopEvent()
    }

    override fun onAuthFail(code: Int, message: String?) {
        LogChannels.flutterPageLogger.info("AssetImportBindPageProxy onQQMusicAuthFail code=$code")
        super.onAuthFail(code, message)
    }

    // ==== 酷狗 ====

    override fun onKGMusicAuthSuccess() {
        LogChannels.flutterPageLogger.info("AssetImportBindPageProxy onKGMusicAuthSuccess")
        sendPopEvent()
    }

    override fun onKGMusicAuthFail(bindMethod: String, code: Int, message: String) {
        LogChannels.flutterPageLogger.info("AssetImportBindPageProxy onKGMusicAuthFail")
        ToastUtil.showToastResIdSafe(StringResources.asset_import_bind_fail)
    }

    // ==== 网易云 ====

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onNEAuthEvent(event: MusicEvent.RecommendStateEvent) {
        // The NetEase event may carry the label netEaseCloud instead of the cpCode, so that label
        // is also accepted when this page is for the NetEase id.
        if (event.enabled && (event.label == cpCode
                || (event.label == "netEaseCloud" && cpCode == CpAccountIds.INSTANCE.cpNeId))
        ) {
            LogChannels.flutterPageLogger.info("AssetImportBindPageProxy onAuthSuccess cpCode=${event.label}")
            sendPopEvent()
            return
        }
        // A disabled state that arrives before bindCp has run is ignored.
        if (bindStarted && !event.enabled
            && (event.label == cpCode
                || (event.label == "netEaseCloud" && cpCode == CpAccountIds.INSTANCE.cpNeId))
        ) {
            LogChannels.flutterPageLogger.info("AssetImportBindPageProxy onNEAuthFail cpCode=${event.label}")
            ToastUtil.showToastResIdSafe(StringResources.asset_import_bind_fail)
        }
    }

    // ==== DEDAO ====

    override fun onPageShow() {
        super.onPageShow()
        // The flag is cleared first so that the resync runs only on the first show after the Dedao
        // auth page opened.
        if (authPageOpened && cpCode == CpAccountIds.INSTANCE.cpDedaoId) {
            authPageOpened = false
            LogChannels.flutterPageLogger.info("AssetImportBindPageProxy onPageShow — DEDAO auth page returned, syncing account info")
            MicoServices.cpAccountBridge.syncAccountInfo(cpCode) {
                LogChannels.flutterPageLogger.info("AssetImportBindPageProxy dedao: account info synced after auth return")
                // A valid light account counts as bound, so an enabled event is posted for
                // listeners before the page closes; otherwise the page stays open without a toast.
                if (MicoServices.cpAccountBridge.isLightAccountAuthValid(cpCode)) {
                    LogChannels.flutterPageLogger.info("AssetImportBindPageProxy dedao: bound, notify refresh & close")
                    EventDispatcher.getDefault().post(MusicEvent.RecommendStateEvent(true, CpAccountIds.INSTANCE.cpDedaoId))
                    sendPopEvent()
                }
            }
        }
    }

    // ==== XMLY ====

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK show no toast.
        if (cpCode == CpAccountIds.INSTANCE.cpXmlyId && resultCode == Activity.RESULT_OK) {
            val ok = MicoServices.ximalayaApi.handleAuthResult(requestCode, resultCode, data)
            if (ok) {
                LogChannels.flutterPageLogger.info("AssetImportBindPageProxy ximalaya auth success")
                EventDispatcher.getDefault().dispatch(MusicEvent.RecommendStateEvent(true, CpAccountIds.INSTANCE.cpXmlyId))
                sendPopEvent()
            } else {
                ToastUtil.showToastResIdSafe(StringResources.asset_import_bind_fail)
            }
        }
    }

    /**
     * Set in onDataEvent for Dedao and consumed by onPageShow.
     */
    private var authPageOpened = false

    override fun onTrackEvent(args: Map<String, Any?>) {
        val eventName = args["eventName"]?.toString() ?: ""
        if (eventName.isEmpty()) {
            LogChannels.flutterPageLogger.warn("AssetImportBindPageProxy trackEvent missing eventName: $args")
            return
        }
        // Only String keys with non-null values are kept, so {a=1, 2=x, b=null} becomes {a=1}.
        val eventParams = args["eventParams"] as? Map<*, *> ?: emptyMap<String, Any>()
        val params = eventParams.entries
            .filter { it.key is String }
            .associate { (it.key as String) to it.value }
            .filterValues { it != null }
        MicoServices.statsManager.track(eventName, params = params)
    }

    companion object
}
