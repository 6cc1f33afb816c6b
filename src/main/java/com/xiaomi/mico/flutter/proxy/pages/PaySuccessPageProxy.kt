/*
 * Tracks a post-payment page and decides where to go after a button press. Both callbacks need the
 * "style" and "pCode" arguments, and without either one they only log an error.
 * PaySuccessTrackKindParser classifies the product code to pick the dialog id and labels for show
 * and click tracking. On a click the bind config is checked first. A listed account id opens the
 * bind page; otherwise an optional toast is shown and the page either routes to targetUrl or pops.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context
import account2.MicoServices
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter
import com.xiaomi.mico.common.util.ToastUtil

class PaySuccessPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any>
) :
    BasePageProxy(context, channelName, arguments) {

    /**
     * Each lazy field reads its argument once; a value that is present but not a String yields
     * null, the same as a missing key.
     */
    private val style: String? by lazy {
        arguments.readStyle()
    }


    private val pCode: String? by lazy {
        arguments.readPCode()
    }
    private val fromSource: String? by lazy {
        arguments.readFromSource()
    }

    private fun Map<String, Any>.readPCode(): String? {
        return get("pCode") as? String
    }

    private fun Map<String, Any>.readStyle(): String? {
        return get("style") as? String
    }

    private fun Map<String, Any>.readFromSource(): String? {
        return get("from_source") as? String
    }

    override fun isBindRequired(): Boolean {
        return true
    }

    override fun onPageShow() {
        super.onPageShow()

        val productStyle = style
        val productCode = pCode
        // The delegated properties are copied into locals so the null checks can smart-cast them
        // for the calls below.
        if (productStyle == null || productCode == null) {
            LogChannels.flutterPageLogger.error("productStyle or productCode is null, $arguments")
            return
        }

        when (PaySuccessTrackKindParser.parse(productCode)) {
            PaySuccessTrackKind.QQ_SINGLE -> {
                MicoServices.statsManager.trackDialogShow(
                    "11.1", "Q音单端支付成功弹窗", "qq_paid_popup", fromSource
                )
            }

            PaySuccessTrackKind.NETEASE_SINGLE -> {
                MicoServices.statsManager.trackDialogShow(
                    "11.2", "网易云单端支付成功弹窗", "netease_paid_popup", fromSource
                )
            }

            PaySuccessTrackKind.UNION_COMBO -> {
                MicoServices.statsManager.trackDialogShow(
                    "11.3", "Q音网易云组合包支付成功弹窗", "union_paid_popup", fromSource
                )
            }

            // A product code with no recognised marker is only logged, and no show event is
            // tracked.
            null -> {
                LogChannels.flutterPageLogger.info("unknown pCode: $pCode")
            }
        }
    }

    override fun onDataEvent(args: Map<String, Any?>) {

        val productStyle = style
        val productCode = pCode
        // With a missing argument the click is neither tracked nor handled, so the page stays
        // open.
        if (productStyle == null || productCode == null) {
            LogChannels.flutterPageLogger.error("productStyle or productCode is null, $arguments")
        } else {
            val btnName = args["btnName"] as? String ?: ""

            when (PaySuccessTrackKindParser.parse(productCode)) {
                PaySuccessTrackKind.QQ_SINGLE -> {
                    MicoServices.statsManager.trackDialogClick(
                        "11.1",
                        "Q音单端支付成功弹窗",
                        "qq_paid_popup",
                        fromSource,
                        btnName
                    )
                }

                PaySuccessTrackKind.NETEASE_SINGLE -> {
                    MicoServices.statsManager.trackDialogClick(
                        "11.2",
                        "网易云单端支付成功弹窗",
                        "netease_paid_popup",
                        fromSource,
                        btnName
                    )
                }

                PaySuccessTrackKind.UNION_COMBO -> {
                    MicoServices.statsManager.trackDialogClick(
                        "11.3",
                        "Q音网易云组合包支付成功弹窗",
                        "union_paid_popup",
                        fromSource,
                        btnName
                    )
                }

                null -> {
                    LogChannels.flutterPageLogger.info("unknown pCode: $pCode")
                }
            }

            // The returned id is acted on only when cpList() contains it; any other value falls
            // through to the toast and navigation path.
            val cpId = MicoServices.cpAccountBridge.checkBindByConfig(
                "buy_after", productStyle, productCode
            )

            if (MicoServices.cpAccountBridge.cpList().contains(cpId)) {
                // This branch neither shows the toast nor pops this page itself.
                PageRouter.openCpBindPage(
                    cpId, isStack = true, fromSource = fromSource, afterPurchase = true
                )
                return
            } else {
                (args["showToast"] as? String)?.let {
                    if (it.isNotBlank()) {
                        ToastUtil.showToastDefault(it)
                    }
                }

                val targetUrl = args["targetUrl"] as? String ?: ""
                if (targetUrl.isNotEmpty()) {
                    // Same routing as the other pages: needPop true leaves the page open, false
                    // pops it, and the final URL then goes to the schema service.
                    val (needPop, finalUrl) = PageRouter.checkPushRoute(targetUrl, true)
                    if (!needPop) {
                        sendPopEvent()
                    }
                    MicoServices.schemaService.handleSchema(context, finalUrl)
                    return
                } else {
                    // With no targetUrl the button simply closes the page.
                    sendPopEvent()
                }
            }
        }
    }

}
