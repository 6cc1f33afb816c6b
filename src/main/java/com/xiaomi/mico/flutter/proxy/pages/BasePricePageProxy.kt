/*
 * Adds a payment flow on top of the page lifecycle, using an SKU view model held in this page's
 * own ViewModelStore and cleared on pop. onPagePush starts two collectors in lifecycleScope: one
 * hands order requests to the Payment call chosen by request code, the other opens the pay-success
 * page for receipted results. Data events from Flutter become skip, pop or pay requests, while
 * activity results and each show are forwarded to the view model. Track events go to the stats
 * manager with the SKU common parameters, and subclasses supply getSourcePage.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import account2.MicoServices
import app.diagnostics.LogChannels
import app.flutter.route.PageRouter
import com.elrerel.sdk.component.OrderBean
import com.elrerel.sdk.payment.Payment
import com.xiaomi.mico.api.model.MicoBridgeData
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.sku.SKUViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BasePricePageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>
) : BasePageProxy(context, channelName, arguments), ViewModelStoreOwner {

    /**
     * Created lazily in this page's own store, so it lives until onPagePop clears the store.
     */
    private val skuViewModel by lazy { ViewModelProvider(this).get(SKUViewModel::class.java) }
    private val fromSource by lazy { getSourceOf(arguments) }
    /**
     * -1 lets the first bind always pass the 1000 ms debounce.
     */
    private var lastBindTime = -1L
    /**
     * Cleared by the first data event that reaches the end of onDataEvent; later autoSkip events
     * are ignored.
     */
    private var skipAllowed = true
    private var payOrderJob: Job? = null
    private val _viewModelStore = ViewModelStore()
    final override val viewModelStore: ViewModelStore
        get() = _viewModelStore

    override fun hiddenOnStart(): Boolean {
        return true
    }

    override fun onPagePush() {
        super.onPagePush()
        // Prevents a second order collector while the first is active; only this first flow is
        // guarded.
        if (payOrderJob?.isActive == true) {
            return
        }
        payOrderJob = skuViewModel.payOrderFlow.onEach {
            val (rc, orderBean) = it
            // The request code picks the call: 100 pay, 200 deduct, 201 signDeduct; any other code
            // throws inside the collector.
            val payCall: (Activity, Int, OrderBean) -> Any = when (rc) {
                100 -> {
                    Payment::pay
                }
                200 -> {
                    Payment::deduct
                }
                201 -> {
                    Payment::signDeduct
                }
                else -> throw IllegalArgumentException("unexpected request code!")
            }
            val activity = context as? Activity
            // Without an Activity context the order is dropped without a log.
            if (activity != null) {
                LogChannels.flutterPageLogger.info("orderEvent ($rc, $orderBean)")
                payCall.invoke(activity, rc, orderBean)
            }
        }.launchIn(lifecycleScope)

        skuViewModel.getPayRequestFlow().onEach {
            val skuModel = it.second
            val orderResult = it.third
            val ts = System.currentTimeMillis()
            LogChannels.flutterPageLogger.info("orderResult: $orderResult, timestamp: $ts")
            // Only receipted results open the success page, with the product code, this page's
            // from_source and the subclass's getSourcePage().
            if (!skuModel.receipted(orderResult)) {
                return@onEach
            }
            val pCode = skuModel.productInfo.productCode

            if (pCode.isNotEmpty()) {
                PageRouter.openPaySuccessPage(pCode, fromSource, getSourcePage(), true)
            } else {
                LogChannels.flutterPageLogger.error("pCode is empty")
            }
        }.launchIn(lifecycleScope)

    }

    override fun onPagePop() {
        super.onPagePop()
        // Cleared after super's pop, so the SKU view model is released once the lifecycle is
        // destroyed.
        viewModelStore.clear()
    }

    override fun onDataEvent(args: Map<String, Any?>) {
        // An autoSkip arriving after any data event has reached the end is dropped; a btnName skip
        // still pops because it returns before skipAllowed is cleared.
        if (args["autoSkip"] == "skip" && !skipAllowed) {
            return
        }
        if (args["btnName"] == "skip") {
            sendPopEvent()
            return
        }
        if (args["bindType"] == "确认协议并开通") {
            // Binds at 0 ms and 600 ms send one request; one at 1200 ms is accepted, since only
            // accepted binds move lastBindTime.
            if (System.currentTimeMillis() - lastBindTime < 1000) {
                return
            }
            lastBindTime = System.currentTimeMillis()
            val jsPostData = MicoBridgeData.JSPostData()
            // orderParam is serialized to JSON; a missing one leaves data null.
            jsPostData.data = args["orderParam"]?.let { GsonUtil.toJson2(it) }
            skuViewModel.nativePay(jsPostData)
        }
        skipAllowed = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        skuViewModel.onPayResult(requestCode, resultCode, data)
    }

    override fun onPageShow() {
        // super runs first, so queued runWhenShown work runs before the view model is notified.
        super.onPageShow()
        skuViewModel.notifyWapPayDone()
    }

    override fun onTrackEvent(args: Map<String, Any?>) {
        // A null eventName becomes the empty string; other values are converted with toString.
        val eventName = args["eventName"]?.let { "$it" } ?: ""
        val isNetworkEvent = eventName == "weak_network_show"
                || eventName == "weak_network_click"

        // Weak-network events omit the premium type and the half_page value; the first argument is
        // always null here.
        MicoServices.statsManager.setSkuCommonParams(
            null,
            if (isNetworkEvent) null else MicoServices.statsManager.premiumType,
            fromSource,
            if (isNetworkEvent) null else "half_page"
        )

        // A non-map eventParams becomes empty; the common params are added last and win on key
        // clashes.
        val eventParams = args["eventParams"]?.let { it as? Map<String, Any> } ?: emptyMap()
        MicoServices.statsManager.track(
            eventName,
            params = eventParams + MicoServices.statsManager.skuCommonParams
        )
    }

    companion object {
        private fun getSourceOf(args: Map<String, Any?>): String? {
            // A missing or non-string from_source yields null.
            return args["from_source"] as? String
        }
    }

    abstract fun getSourcePage(): String


}
