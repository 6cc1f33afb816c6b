/*
 * Drives the page shown after a music account is bound, choosing among three branches by cpCode
 * read from the arguments. When the page shows, it tracks a dialog display for that branch. On
 * each data event, the matching handler tracks the click and then either pops, routes to a
 * non-empty targetUrl, or acts on the button name. The button actions open the collection, post a
 * ThirdAppEvent, open the music sub tab or open the price page. The cpCode, fromSource and
 * jumpAllowed values are parsed lazily and once.
 */
package com.xiaomi.mico.flutter.proxy.pages

import account2.CpAccountIds
import account2.MicoServices
import android.content.Context
import android.net.Uri
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter
import com.xiaomi.mico.event.ThirdAppEvent
import com.xiaomi.mico.sku.SkuUseCase
import org.greenrobot.eventbus.EventBus

internal class MusicBindPageProxy(context: Context, channelName: String, arguments: Map<String, Any?>) : BasePageProxy(context, channelName, arguments) {

    companion object {
        /**
         * A missing cpCode is logged and replaced with cpQqId, so the QQ branch handles it.
         */
        private fun parseCpCode(arguments: Map<String, Any?>): String {
            return (arguments.get("cpCode") as? String) ?: run {
                LogChannels.flutterPageLogger.error("cpCode is null, $arguments")
                CpAccountIds.INSTANCE.cpQqId
            }
        }

        private fun parseFromSource(arguments: Map<String, Any?>): String? {
            return arguments.get("from_source") as? String
        }

        /**
         * jumpAllowed defaults to true when it is absent or not a Boolean.
         */
        private fun parseJumpAllowed(arguments: Map<String, Any?>): Boolean {
            return (arguments.get("jumpAllowed") as? Boolean) ?: true
        }
    }

    /**
     * Lazy, so parsing happens on first use, such as in onPageShow or onDataEvent.
     */
    private val cpCode: String by lazy { parseCpCode(arguments) }

    private val fromSource: String? by lazy { parseFromSource(arguments) }

    private val jumpAllowed: Boolean by lazy { parseJumpAllowed(arguments) }

    override fun canClose(): Boolean = true

    override fun onPageShow() {
        super.onPageShow()
        // An unmatched cpCode is only warned about here.
        when (cpCode) {
            CpAccountIds.INSTANCE.cpQqId -> MicoServices.getStatsManager()
                .trackDialogShow("3.1", "QQ音乐绑定成功", "qq_bind_sus_popup", fromSource)
            CpAccountIds.INSTANCE.cpNeId -> MicoServices.getStatsManager()
                .trackDialogShow("3.2", "网易云音乐绑定成功", "netease_bind_sus_popup", fromSource)
            CpAccountIds.INSTANCE.cpKgId -> MicoServices.getStatsManager()
                .trackDialogShow("3.3", "酷狗音乐绑定成功", "kugou_bind_sus_popup", fromSource)
            else -> LogChannels.flutterPageLogger.warn("unknow cpCode: $cpCode")
        }
    }

    override fun onDataEvent(args: Map<String, Any?>) {
        // Missing values become "", so an absent targetUrl falls through to button dispatch.
        val targetUrl = (args.get("targetUrl") as? String) ?: ""
        val btnName = (args.get("btnName") as? String) ?: ""
        // There is no else branch, so an unmatched cpCode gets no click tracking and no
        // navigation.
        when {
            cpCode == CpAccountIds.INSTANCE.cpQqId -> onQqDataEvent(targetUrl, btnName)
            cpCode == CpAccountIds.INSTANCE.cpNeId -> onNeDataEvent(targetUrl, btnName)
            cpCode == CpAccountIds.INSTANCE.cpKgId -> onKgDataEvent(targetUrl, btnName)
        }
    }

    private fun onQqDataEvent(targetUrl: String, btnName: String) {
        MicoServices.getStatsManager()
            .trackDialogClick("3.1", "QQ音乐绑定成功", "qq_bind_sus_popup", fromSource, btnName)
        // When jumps are not allowed, every button only pops, even if a targetUrl is given.
        if (btnName == "gotit" || btnName == "skip" || !jumpAllowed) {
            sendPopEvent()
            return
        }
        // A non-empty targetUrl takes precedence over every button name except gotit and skip.
        if (targetUrl.length > 0) {
            // If the check fails, the page pops first, and the returned route still goes to the
            // schema service in either case.
            val (result, route) = PageRouter.checkPushRoute(targetUrl, true)
            if (!result) sendPopEvent()
            MicoServices.getSchemaService().handleSchema(context, route)
            return
        }

        // This when has no else, so an unknown button with an empty targetUrl does nothing, unlike
        // the NetEase and Kugou handlers.
        when(btnName) {
            "qqmusic_favourite" -> {
                sendPopEvent()
                MicoServices.openCollectionActivity(context, cpCode)
            }
            "back_mihome" -> {
                // This branch posts the event before popping, while the other branches pop first.
                EventBus.getDefault().post(ThirdAppEvent("mihome_oh3s"))
                sendPopEvent()
            }
            "enjoymusic" -> {
                sendPopEvent()
                openMusicSubTab(CpAccountIds.INSTANCE.cpQqId)
            }
            "enter_buy" -> {
                sendPopEvent()
                SkuUseCase.openPricePageOrAuth(
                    context,
                    trackParams = MicoServices.getStatsManager().buildTrackParams("qq_vip_page", "qq_bind_popup")
                )
            }
        }
    }

    private fun onNeDataEvent(targetUrl: String, btnName: String) {
        MicoServices.getStatsManager()
            .trackDialogClick("3.2", "网易云音乐绑定成功", "netease_bind_sus_popup", fromSource, btnName)
        if (btnName == "gotit" || btnName == "skip" || !jumpAllowed) {
            sendPopEvent()
            return
        }
        if (targetUrl.length > 0) {
            val (result, route) = PageRouter.checkPushRoute(targetUrl, true)
            if (!result) sendPopEvent()
            MicoServices.getSchemaService().handleSchema(context, route)
            return
        }

        // Apart from "enter_pic", which keeps the page, every unlisted button pops and opens the
        // NetEase sub tab.
        when(btnName) {
            "netease_favourite" -> {
                sendPopEvent()
                MicoServices.openCollectionActivity(context, cpCode)
            }
            "back_mihome" -> {
                EventBus.getDefault().post(ThirdAppEvent("mihome_oh3s"))
                sendPopEvent()
            }
            "enter_pic" -> {
                // Stays on the page.
            }
            else -> {
                sendPopEvent()
                openMusicSubTab(CpAccountIds.INSTANCE.cpNeId)
            }
        }
    }

    private fun onKgDataEvent(targetUrl: String, btnName: String) {
        MicoServices.getStatsManager()
            .trackDialogClick("3.3", "酷狗音乐绑定成功", "kugou_bind_sus_popup", fromSource, btnName)
        // Unlike the QQ and NetEase handlers, this one does not check jumpAllowed.
        if (btnName == "gotit" || btnName == "skip") {
            sendPopEvent()
            return
        }
        if (targetUrl.length > 0) {
            val (result, route) = PageRouter.checkPushRoute(targetUrl, true)
            if (!result) sendPopEvent()
            MicoServices.getSchemaService().handleSchema(context, route)
            return
        }

        when (btnName) {
            "kugou_favourite" -> {
                sendPopEvent()
                MicoServices.openCollectionActivity(context, cpCode)
            }
            "back_mihome" -> {
                EventBus.getDefault().post(ThirdAppEvent("mihome_oh3s"))
                sendPopEvent()
            }
            "enter_pic" -> {
                // Stays on the page.
            }
            else -> {
                sendPopEvent()
                openMusicSubTab(CpAccountIds.INSTANCE.cpKgId)
            }
        }
    }

    private fun openMusicSubTab(cpCode: String) {
        // An unknown cpCode still gets a sub_channel_code parameter, with an empty value.
        val subChannelCode = when (cpCode) {
            CpAccountIds.INSTANCE.cpQqId -> "misound_qqmusic2"
            CpAccountIds.INSTANCE.cpNeId -> "misound_wymusic2"
            CpAccountIds.INSTANCE.cpKgId -> "misound_kgmusic2"
            else -> ""
        }
        Uri.Builder().scheme("mico").authority("homepage").appendEncodedPath("to_music_sub_tab")
            .appendQueryParameter("channel_code", "misound_music")
            .appendQueryParameter("sub_channel_code", subChannelCode)
            .build().run {
                MicoServices.getSchemaService().handleSchema(context, toString())
            }
    }

}
