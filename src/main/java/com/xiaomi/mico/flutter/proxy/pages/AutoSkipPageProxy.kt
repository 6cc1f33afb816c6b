/*
 * Bridges a bound page's data and tracking events to native behavior. A skip signal pops the page,
 * and a target URL is routed through PageRouter and then the schema service. Each tracked event is
 * sent with the shared SKU parameters merged in. onTrackEvent first writes those common parameters
 * on statsManager and then reads them back, so the two calls must stay in that order.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context
import account2.MicoServices
import app.flutter.route.PageRouter

class AutoSkipPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any>
) : BasePageProxy(context, channelName, arguments) {

    /**
     * Read once, on first use, from the constructor arguments; null when "from_source" is missing
     * or is not a String.
     */
    private val fromSource: String? by lazy {
        arguments.readFromSource()
    }

    private fun Map<String, Any>.readFromSource(): String? {
        return get("from_source") as? String
    }

    override fun isBindRequired(): Boolean {
        return true
    }

    override fun onDataEvent(args: Map<String, Any?>) {

        val autoSkip = args["autoSkip"] as? String ?: ""
        val btnName = args["btnName"] as? String ?: ""
        val targetUrl = args["targetUrl"] as? String ?: ""

        // Skip wins over navigation: a payload with btnName "skip" and a targetUrl only pops the
        // page.
        if (btnName == "skip" || autoSkip == "skip") {
            sendPopEvent()
            return
        }

        if (targetUrl.isNotEmpty()) {
            // When checkPushRoute reports needPop as true, the page is left open here; otherwise
            // it is popped before the final URL goes to the schema service.
            val (needPop, finalUrl) = PageRouter.checkPushRoute(targetUrl, true)
            if (!needPop) {
                sendPopEvent()
            }
            MicoServices.schemaService.handleSchema(context, finalUrl)
        }
    }

    override fun onTrackEvent(args: Map<String, Any?>) {
        val eventName = args["eventName"]?.toString() ?: ""

        // Weak-network events clear premiumType and vippageType in the common params instead of
        // reporting the half-page values.
        val isWeakNetworkEvent = if (eventName == "weak_network_show" || eventName == "weak_network_click") {
            true
        } else {
            false
        }


        MicoServices.statsManager.setSkuCommonParams(
            pageId = null,
            premiumType = if (isWeakNetworkEvent) {
                null
            } else {
                MicoServices.statsManager.premiumType
            },
            fromSource = fromSource,
            vippageType = if (isWeakNetworkEvent) {
                null
            } else {
                "half_page"
            }
        )

        // Map plus puts the common params on the right, so on a duplicate key they override the
        // value the page sent.
        val params=(args["eventParams"] as? Map<String, Any>?:emptyMap()) + MicoServices.statsManager.skuCommonParams
        MicoServices.statsManager.track(
            eventName = eventName,
            params = params
        )
    }
}
