/*
 * Runs one native payment at a time. nativePay parses the JS bridge payload into an SKUModel, adds
 * stat fields to its order info and wraps the order info in a PayOrderBoxModel. It then passes
 * that box to the top-level sdkPayOrder or wapPayOrder helper, chosen by app config. For non-free
 * orders it first subscribes to payEvent, which onPayResult and notifyWapPayDone feed. A
 * successful event starts queryOrder polling. payStatus acts as the in-flight lock: it is set at
 * the start and cleared on an empty order, a failed cashier result or polling completion. Failed
 * polling is reported on payRequestFlow.
 */
package com.xiaomi.mico.sku

import account2.MicoServices
import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrerel.sdk.component.OrderBean
import com.google.gson.Gson
import com.xiaomi.mico.api.model.MicoBridgeData
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.util.ToastUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.take
import logging.Logger3
import resources.R

class SKUViewModel : ViewModel() {
    /**
     * Receives the model when order creation throws. With no replay or buffer, an emit made while
     * nobody collects is dropped.
     */
    private val skuFlow = MutableSharedFlow<SKUModel>()

    // 支付状态，非空表示有订单正在进行
    internal val payStatus = MutableStateFlow("")

    // 轮询失败时通知 SKUFragment 查询支付证明
    internal val payRequestFlow =
        MutableSharedFlow<Triple<MicoBridgeData.JSPostData, SKUModel, OrderStatusModel>>()

    // 已创建的订单及其支付/签约方式（100 支付，200 签约，201 签约并支付），由页面交给收银台
    internal val payOrderFlow = MutableSharedFlow<Pair<Int, OrderBean>>()

    // 收银台支付结果事件
    private val payEvent = MutableSharedFlow<Triple<Boolean, Int, String?>>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    // 支付对应的商品信息
    fun getSkuFlow(): SharedFlow<SKUModel> = skuFlow.asSharedFlow()

    // 支付对应的商品信息(用于支付证明查询)
    fun getPayRequestFlow(): SharedFlow<Triple<MicoBridgeData.JSPostData, SKUModel, OrderStatusModel>> =
        payRequestFlow.asSharedFlow()

    // 收银台状态
    fun getPayStatus(): SharedFlow<String> = payStatus.asSharedFlow()

    /**
     * 发起 native 支付。
     */
    fun nativePay(raw: MicoBridgeData.JSPostData) {
        // 上一笔订单还未结束，直接忽略本次请求
        if (payStatus.value.isNotEmpty()) {
            Logger3.tag("SKUViewModel").w("nativePay ignored: another order is in flight")
            return
        }
        // The lock is taken synchronously, before any flow runs, so a second call made before the
        // first order finishes is rejected by the check above.
        payStatus.value = "支付中"

        // _skuModel is assigned only after parsing and the sign-mode check pass. The lazy reads it
        // once and caches the result. If skuModel is first read after a failure, such as the
        // douyin throw, it stays a default SKUModel().
        var _skuModel: SKUModel? = null
        val skuModelLazy = lazy { _skuModel ?: SKUModel() }
        val skuModel by skuModelLazy
        // Set only by the douyin only-sign check, and shown as a toast by payOrder's onEmpty.
        var failMessage = ""

        // Only paying orders reach the page, through payOrderFlow. Free orders go straight to
        // polling.
        fun sdkPayOrder(order: Flow<PayOrderBoxModel>): Flow<PayOrderBoxModel> =
            order.onEach { com.xiaomi.mico.sku.sdkPayOrder(this@SKUViewModel, raw, skuModelLazy, it) }

        fun wapPayOrder(order: Flow<PayOrderBoxModel>): Flow<PayOrderBoxModel> =
            order.onEach { com.xiaomi.mico.sku.wapPayOrder(this@SKUViewModel, raw, skuModelLazy, it) }

        // Exceptions from parsing, the stat step or the sign-mode check end up in the catch below.
        // The catch emits skuModel on skuFlow and completes the flow with no elements, so
        // payOrder's onEmpty resets payStatus.
        fun createOrder(source: Flow<SKUModel>): Flow<PayOrderBoxModel> {
            val order = source
                .map { PayOrderBoxModel(paramMap = it.orderInfo) }
                .flowOn(Dispatchers.IO)
                .catch { e ->
                    Logger3.tag("SKUViewModel").e("createOrder caught: ${e.message}")
                    skuFlow.emit(skuModel)
                }
                .onEach {
                    Logger3.tag("SKUViewModel").d("order created, pricePageId: ${skuModel.pricePageId}")
                }
            // Boxes with an empty paramMap are dropped, which also leads to onEmpty.
            // observePayEvent subscribes before the box reaches the pay helper, because payEvent
            // has no replay and a result emitted earlier would be lost.
            return order
                .mapNotNull { box -> box.takeIf { it.paramMap.isNotEmpty() } }
                .onEach { if (!skuModel.orderInfo.isFreeOrder) observePayEvent(raw, skuModel, it) }
        }

        // The SDK or WAP path is chosen once, when the flow is built. The catch turns a helper
        // exception into normal completion, so onEmpty still runs if no box was emitted.
        fun payOrder(order: Flow<PayOrderBoxModel>): Flow<PayOrderBoxModel> =
            (if (MicoServices.getStartConfigService().getAppConfig().mibiSDKEnabled) {
                sdkPayOrder(order)
            } else {
                wapPayOrder(order)
            }).catch { e ->
                Logger3.tag("SKUViewModel").e("nativePay#Payment caught: ${e.message}", e)
            }.onEmpty {
                // 下单失败时重置支付状态并提示原因
                payStatus.value = ""
                if (failMessage.isNotEmpty()) {
                    ToastUtil.showToastDefault(failMessage)
                }
            }

        // A payload with null data is dropped here, so the whole chain ends empty and the lock is
        // released.
        val sku = flowOf(raw)
            .mapNotNull { it.data }
            .map { Gson().fromJson(it, SKUModel::class.java) }
            .flowOn(Dispatchers.Default)
            .filterNotNull()
            .onEach { model ->
                if (model.orderInfo["statInfo"] != null && model.pricePageId != null) {
                    @Suppress("UNCHECKED_CAST")
                    val statInfo = model.orderInfo["statInfo"] as MutableMap<String, Any>
                    val map = MicoServices.getStatsManager().skuCommonParams
                    statInfo["pricePage_id"] = model.pricePageId
                    statInfo["premium_type"] = map["premium_type"].resolvePageType()
                    map["vippage_type"]?.let { statInfo["vippage_type"] = it }
                    map["from_source"]?.let {
                        statInfo["from_source"] = it
                        // For the two audio entry sources, audiobook fields are added, with "" or
                        // 0L when no audiobook is available.
                        if (it == "bottom_btn_audio" || it == "player_bar_audio") {
                            statInfo["media_type"] = SkuUseCase.getAudioBook()?.mediaType ?: ""
                            statInfo["album_name"] = SkuUseCase.getAudioBook()?.albumName ?: ""
                            statInfo["album_id"] = SkuUseCase.getAudioBook()?.albumId ?: ""
                            statInfo["cp_album_id"] = SkuUseCase.getAudioBook()?.cpAlbumId ?: 0L
                        }
                    }
                    Logger3.tag("OneTrack").i("event: create_order_server\tparams: $statInfo")
                    model.orderInfo["statInfo"] = statInfo
                }
                // failMessage is written before the throw so the toast can show it. The throw also
                // skips the _skuModel assignment below.
                if (model.paySignType == "onlySign" && model.mibiPayChannel.contains("DOUYINPAY")) {
                    failMessage = AppContext.appContext.getString(R.string.tip_not_support_pay_type)
                    throw IllegalArgumentException("douyin pay not support only sign mode")
                }
                _skuModel = model
            }

        // Nothing runs until launched here. The work is cancelled with viewModelScope.
        payOrder(createOrder(sku)).launchIn(viewModelScope)
    }


    /**
     * 免费订单跳过收银台，直接用 queryId 进入轮询验证。
     * 返回 true 表示已跳过支付；返回 false 表示普通订单，由调用方继续走支付流程。
     */
    internal suspend fun skipPayIfFreeEntry(
        paramMap: PayOrderBoxModel,
        raw: MicoBridgeData.JSPostData,
        skuModel: Lazy<SKUModel>
    ): Boolean {
        // Returns false for non-free orders, leaving payment to the caller.
        if (!skuModel.value.orderInfo.isFreeOrder) return false
        // A free order without a query id throws IllegalStateException from error().
        val queryId = paramMap.getQueryId(skuModel.value.isRenew)
            ?: error("free order without query id, paramMap keys: ${paramMap.paramMap.keys}")
        Logger3.tag("SKUViewModel").d("free order, skip payment, queryId: $queryId")
        // Suspends until polling and its failure handling have finished.
        queryOrder(raw, skuModel.value, queryId)
        return true
    }

    /**
     * 支付完成后查询最终订单状态
     */
    private suspend fun queryOrder(
        raw: MicoBridgeData.JSPostData,
        skuModel: SKUModel,
        queryId: String
    ) {
        Logger3.tag("SKUViewModel").d("queryOrder() called with: id = $queryId")
        // Holds the last status seen, so the failure branch can report it on payRequestFlow.
        var lastStatus = OrderStatusModel()

        // Each attempt emits the current lastStatus, records it and passes it on only if it
        // differs from a default OrderStatusModel(). An attempt where nothing passes throws.
        // retry(15) repeats it up to 15 more times, with no delay, unless the cause is
        // cancellation.
        flow<OrderStatusModel?> {
            emit(lastStatus)
        }.mapNotNull { it }
            .onEach { lastStatus = it }
            .filter { it != OrderStatusModel() }
            .onEmpty { throw IllegalStateException("order not finished") }
            .retry(15) { it !is CancellationException }
            .catch {
            // Cancellation is rethrown so it is not handled as a polling failure.
            if (it is CancellationException) {
                throw it
            }
            // After the retries are exhausted, the failure handling runs once.
            Logger3.tag("SKUViewModel").e("nativePay finally caught: ${it.message}")
            // 重置支付状态，允许下一笔订单（否则 payStatus 非空时 nativePay 会被静默忽略）
            payStatus.value = ""
            // 免费订单轮询失败给出 toast 提示
            if (skuModel.orderInfo.isFreeOrder) {
                ToastUtil.showToastDefault("领取失败，请稍后重试")
            }
            // 本轮轮询失败，查询支付证明
            payRequestFlow.emit(
                Triple(
                    raw, skuModel, lastStatus
                )
            )
        }.onEach {
            // Logged for each status that passes the filter. The empty payMode keeps null and
            // empty values in the params.
            Logger3.tag("OneTrack").i("event: pay_success\tparams: ${buildPayParams(skuModel, "")}")
        }.onEach {
            Logger3.tag("SKUViewModel").d("queryOrder() finished with: id = $queryId, status = $it")
        }.onCompletion { payStatus.value = "" }
            .catch { Logger3.tag("SKUViewModel").e("queryOrder caught: ${it.message}") }
            .collect()
    }

    /**
     * A non-blank value is kept. Otherwise the type is taken from curPricePage.second, checked in
     * order, so "qq_union" gives "union_vip_page". No match gives "".
     */
    private fun String?.resolvePageType(): String {
        return if (!isNullOrBlank()) {
            this
        } else {
            val pricePageName = curPricePage.second
            when {
                pricePageName.contains("union") -> "union_vip_page"
                pricePageName.contains("qq") -> "single_vip_page"
                pricePageName.contains("miaudio") -> "audio_vip_page"
                else -> ""
            }
        }
    }

    internal fun buildPayParams(
        sku: SKUModel,
        payMode: String?,
    ): Map<String, String?> {
        // pay_method is lowercased, so "ALIPAY" is logged as "alipay".
        val rawParams = mapOf(
            "pricePage_id" to sku.pricePageId,
            "product_code" to sku.productInfo.productCode,
            "product_id" to sku.productInfo.productId,
            "product_name" to sku.productInfo.productName,
            "pay_method" to sku.payMethod.lowercase(),
            "voucher_batch_no" to sku.productInfo.voucherBatchNo,
            "voucher_fee" to sku.productInfo.voucherFee
        )
        // For "half_page", null and empty values are dropped. For example, voucher_fee "" does not
        // appear in the result.
        if (payMode == "half_page") {
            // 半屏支付时去掉空值参数
            return rawParams.filterValues { it != null && it.isNotEmpty() }
        }
        return rawParams
    }

    /**
     * 收银台支付结果入口。
     */
    fun onPayResult(payMode: Int, resultCode: Int, data: Intent?) {
        // Only modes 100, 200 and 201 (pay, sign, sign and pay) are accepted. Any other mode is
        // ignored.
        if (payMode != 100 && payMode != 200 && payMode != 201) return
        val isSuccess = resultCode == Activity.RESULT_OK
        // Success is normalized to code 0. A failure keeps the original resultCode.
        val normalizedCode = if (isSuccess) 0 else resultCode
        val message = data?.getStringExtra("message")

        if (!isSuccess) {
            Logger3.tag("SKUViewModel").e("payResult, code=$normalizedCode, msg=$message")
        }

        // tryEmit never suspends. With no subscriber the event is discarded. With a slow
        // subscriber one event is buffered and later ones are dropped.
        payEvent.tryEmit(Triple(isSuccess, normalizedCode, message))
    }

    /**
     * wap 版本收银台回调
     */
    fun notifyWapPayDone() {
        // Only when WAP is enabled in app config, a success is emitted with code -1 and no
        // message.
        if (MicoServices.getStartConfigService().getAppConfig().mibiWAPEnabled) {
            payEvent.tryEmit(Triple(true, -1, null))
        }
    }

    /**
     * 观察收银台支付结果，收到后查询订单状态。
     * 使用 take(1) 确保收到信号后 flow 自然结束。
     */
    internal fun observePayEvent(
        raw: MicoBridgeData.JSPostData,
        sku: SKUModel,
        paramMap: PayOrderBoxModel
    ) {
        Logger3.tag("SKUViewModel").d("observePaySignal called")
        // Only the first event is handled, then this subscription ends. A failure releases the
        // lock. A success polls only if getQueryId returns a non-null id. Each call adds its own
        // subscriber.
        payEvent
            .take(1)
            .onEach { (isSuccess, _, _) ->
                if (!isSuccess) {
                    payStatus.value = ""
                }
            }
            .onEach { Logger3.tag("SKUViewModel").d("pay event: $it") }
            .filter { it.first }
            .map { paramMap }
            .mapNotNull { box -> box.getQueryId(sku.isRenew) }
            .onEach { queryId ->
                queryOrder(raw, sku, queryId)
            }.launchIn(viewModelScope)
    }

    /**
     * curPricePage is read by resolvePageType when no premium_type is available.
     */
    companion object {
        // 最近一次设置的价格页信息，second 用于推断 premium_type
        var curPricePage: Pair<String, String> = Pair("", "")
            @JvmStatic
            set(value) {
                Logger3.tag("SKUViewModel").d("set curPricePagePCode: $value")
                field = value
            }
    }
}
