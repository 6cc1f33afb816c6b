/*
 * Handles a bound page that offers account binding. Its showing and every button click are
 * tracked. "skip" pops the page, and a recognised bindType opens the bind page for the matching
 * account id. Both lazy fields read the constructor arguments once and are passed to tracking and
 * routing.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context
import account2.CpAccountIds
import account2.MicoServices
import app.flutter.route.PageRouter

class ChoiceCpBindPageProxy(
    context: Context, channelName: String, arguments: Map<String, Any>
) : BasePageProxy(context, channelName, arguments) {

    private val channelSource: String? by lazy {
        arguments.readChannelSource()
    }

    private val fromSource: String? by lazy {
        arguments.readFromSource()
    }


    private fun Map<String, Any>.readChannelSource(): String? {
        return get("channel_source") as? String
    }

    private fun Map<String, Any>.readFromSource(): String? {
        return get("from_source") as? String
    }

    override fun isBindRequired(): Boolean {
        return true
    }

    override fun onPageShow() {
        super.onPageShow()
        MicoServices.statsManager.trackDialogShow(
            "10.6", null, "choice_cp_bind", fromSource
        )
    }

    override fun onDataEvent(args: Map<String, Any?>) {
        val btnName = args["btnName"] as? String ?: ""
        val bindType = args["bindType"] as? String ?: ""

        // The click is tracked before any branching, so skip presses and unknown bind types are
        // recorded too.
        MicoServices.statsManager.trackDialogClick(
            "10.6", null, "choice_cp_bind", fromSource, btnName
        )

        if (btnName == "skip") {
            sendPopEvent()
            return
        }
        // An unrecognised or missing bindType returns without navigating or popping, which leaves
        // the page open.
        val cpId = when (bindType) {
            "popWy" -> CpAccountIds.INSTANCE.cpNeId
            "popQq" -> CpAccountIds.INSTANCE.cpQqId
            "popKg" -> CpAccountIds.INSTANCE.cpKgId
            else -> return
        }
        // isStack = true is passed so the bind page route can close this one.
        PageRouter.openCpBindPage(
            cpCode = cpId, fromSource = fromSource, channelSource = channelSource, isStack = true
        )
    }
}
