/*
 * Hosts a web pricing page on top of CommonWebActivity and bridges its H5 messages to native
 * payment, stats reporting and account dialogs. onCreate rewrites intent extras before calling
 * super, then either lets the base load the URL or, in route-replace mode, resolves a static route
 * on the IO dispatcher and loads that instead. Order flows from SKUViewModel drive Payment calls,
 * the progress dialog and the pay success page, and onActivityResult feeds payment results back
 * into the view model. The shared VipPageStats values are filled from the URL query and the
 * intent, then merged into each H5 "stat" event. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.xiaomi.mico.sku

import com.elvishew.xlog.XLog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import app.api.OperationConfigApi
import app.detail.HomeNavigator
import app.account.GsonProvider
import app.flutter.route.PageRouter
import app.stats2.StatsReporter
import com.google.gson.reflect.TypeToken
import com.elrerel.sdk.payment.Payment
import com.xiaomi.mico.account.CpAccountManager
import com.xiaomi.mico.account.showUnbindDialog
import com.xiaomi.mico.api.ApiManager
import com.xiaomi.mico.api.music.model.CpAccountInfo
import com.xiaomi.mico.common.util.WebViewUtils
import com.xiaomi.mico.launch.startconfig.PreloadLogConfig
import com.xiaomi.mico.music.event.MusicEvent
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity
import com.xiaomi.smarthome.router.annotation.RouterUri
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@RouterUri(path = arrayOf("mico://web/sku_activity"))
class SKUActivity : CommonWebActivity() {
    private val viewModel: SKUViewModel by viewModels()
    /**
     * Empty when the "url" extra is missing; an empty value skips all query-derived stats in
     * observeStat.
     */
    private val realUrl: String by lazy { intent.getStringExtra("url") ?: "" }
    private val fromSource: String by lazy { intent.getStringExtra("from_source") ?: "" }
    /**
     * When true, loadUrlOnCreate returns false so the base skips its load, and onCreate loads the
     * static-route URL itself.
     */
    private val routeReplace: Boolean by lazy {
        intent.getBooleanExtra("route_replace", false)
    }
    /**
     * Holds the 5-second dialog-dismiss timer from onCreate so SKUWebClient.onPageFinished can
     * cancel it.
     */
    private var pendingJob: Job? = null

	/**
	 * 价签页打开时间，埋点计算加载时长需用start time
	 */
	private val start = System.currentTimeMillis()
    /**
     * 是否新手会员引导来的价签页面
     */
    private val fromNewGuide: Boolean by lazy {
        intent.getBooleanExtra("from_new_guide", false)
    }

	
	/**
	 * Lazily built from realUrl; it is used both for cookie sync and for the service token sent to
	 * H5.
	 */
	private val request: SkuUseCase by lazy {
		SkuUseCase(realUrl)
	}
	
	private fun observeOrder() {
        // Request code 100 pays, 201 signs a deduction and 200 deducts; any other code throws
        // inside the collector, and there is no catch on this flow.
        viewModel.payOrderFlow.onEach { (requestCode, param) ->
            when (requestCode) {
                100 -> Payment.pay(this, requestCode, param)
                201 -> Payment.signDeduct(this, requestCode, param)
                200 -> Payment.deduct(this, requestCode, param)
                else -> throw IllegalArgumentException("unexpected request code!")
            }
        }.launchIn(lifecycleScope)

        // H5 is told about every order status first; only statuses that skuModel counts as
        // receipted go on to a result dialog or page.
        viewModel.getPayRequestFlow().onEach { (payResult, skuModel, orderStatus) ->
            mBridge?.notifyOrderStatus(payResult, orderStatus)
            if (!skuModel.receipted(orderStatus)) {
                XLog.tag("SKUActivity").i("order not receipted, notified h5 with ${orderStatus}")
                return@onEach
            }
            // H5 自己负责支付结果弹窗时，native 跳过自己的弹窗。
            if (skuModel.h5OwnsPayResultDialog) {
                XLog.tag("SKUActivity").d("pay result dialog owned by h5, skip native dialog")
            } else {
                PageRouter.openPaySuccessPage(skuModel.productInfo.productCode)
            }
        }.launchIn(lifecycleScope)

        // An empty status string hides the progress dialog, and any other string is shown as its
        // message.
        viewModel.getPayStatus().onEach {
            if (it.isEmpty()) {
                dismissProgressDialog()
            } else {
                showProgressDialog(it)
            }
        }.launchIn(lifecycleScope)
    }

    private fun observeStat() {
        StatsReporter.VipPageStats.apply {
            // VipPageStats is a shared object, so from source is reset before the URL is read;
            // otherwise a value from an earlier page would remain.
            setFromSource("")
            setVipPageType("long_page")
            if (realUrl.isNotEmpty()) {
                val realUri: Uri? = Uri.parse(realUrl)
                if (realUri != null) {
                    setPageId(realUri.getQueryParameter("id"))
                    setPremiumType(realUri.getQueryParameter("premium_type"))
                    // The intent extra wins unless it is null or blank, in which case the URL's
                    // from_source query parameter is used.
                    setFromSource(
                        if (intent.getStringExtra("from_source").isNullOrBlank()) {
                            realUri.getQueryParameter("from_source")
                        } else {
                            intent.getStringExtra("from_source")
                        }
                    )
                }
            }
        }.also {
            // Entries from the new-member guide skip the enter-page report.
            if (fromNewGuide.not()) {
                it.reportEnterVipPage()
            }
        }
        // First stage handles nativePay and getServiceToken as side effects; every message,
        // including those two, then goes on to JSON parsing.
        mBridge?.let { bridge ->
            bridge.sharedJsBridge.onEach { data ->
                if (data.action == "nativePay") {
                    viewModel.nativePay(data)
                } else if (data.action == "getServiceToken") {
                    val pageUrl = mWebView.url.orEmpty()
                    // The token is sent only while the current page URL passes the whitelist
                    // check; otherwise H5 gets no response.
                    if (WebViewUtils.isTrustedUrl(pageUrl)) {
                        bridge.sendResponse(data.response, request.getServiceToken())
                    } else {
                        XLog.tag("SKUActivity").w("getServiceToken rejected, url not in web whitelist: $pageUrl")
                    }
                }
            }.mapNotNull {
                // Messages whose data does not parse into a map are logged and dropped, and the
                // stream keeps running.
                val parsed = try {
                    GsonProvider.getGson().fromJson<Map<String, Any?>>(
                        it.data,
                        object : TypeToken<Map<String, Any?>>() {}.type
                    )
                } catch (e: Exception) {
                    XLog.tag("SKUActivity").e("sharedJsBridge parse failed", e)
                    null
                }
                parsed?.let { p -> it to p }
            }.onEach { (data, params) ->
                when (data.action) {
                    "stat" -> {
                        val event = params["eventName"]?.toString() ?: ""
                        @Suppress("UNCHECKED_CAST")
                        val eventParams: Map<String, Any?> = (params["params"] as? Map<String, Any?>) ?: emptyMap()
                        val extraparams = mutableMapOf<String, Any?>()
                        // 需要额外添加埋点参数------------------------------------- 开始 ----------------------------
                        when (event) {
                            //价签页页面加载时间
                            "vip_page_pcode_show_lub" -> {
                                // For example, start at 1000 ms and the event at 3500 ms gives
                                // load_time 2500.
                                val diff = System.currentTimeMillis() - start
                                extraparams["load_time"] = diff
                            }
                        }
                        // 需要额外添加埋点参数------------------------------------- 结束 ----------------------------

                        StatsReporter.OneTrack2.trackEventName(
                            event,
                            params = StatsReporter.VipPageStats.toNonEmptyMap() + eventParams + extraparams
                        )
                        PreloadLogConfig.refreshLogSwitch("事件[${System.currentTimeMillis()}, ${System.currentTimeMillis() - start}]：\n $event - $eventParams \n\n")
                    }

                    "openWebPage" -> {
                        val url = params["url"].toString()
                        val title = params["title"]?.toString()
                        // toBoolean matches "true" ignoring case, so "TRUE" opens fullscreen; any
                        // other text, or a missing key, gives false.
                        val fullscreen = params["fullscreen"]?.toString()?.toBoolean() ?: false
                        startActivity(CommonWebActivity.createIntent(this, title, url, fullscreen, false, false))
                    }
                    "openAccountActionSheet"->{
                        val type = params["type"]?.toString() ?: ""
                        XLog.tag("SKUActivity").d("openAccountActionSheet params type："+type)
                        // Types that canonicalize does not recognise become "" and show no dialog.
                        val cpCode = type.canonicalize()
                        if(cpCode.isNotEmpty()){
                            //解绑确认提示
                            showUnbindDialog(this,cpCode)
                        }
                    }
                }
            }.catch {
                // catch only handles upstream errors and then completes the flow, so after one
                // such error later bridge messages are no longer handled.
                XLog.tag("SKUActivity").e("sharedJsBridge caught", it)
            }.launchIn(lifecycleScope)
        }
    }

    private fun finishIfLightAccountInvalid(info: CpAccountInfo) {
        // Finishes only when both conditions hold: the light account is invalid and the page was
        // opened from a third-party activity.
        if (!info.isLightAccountValid && intent.getBooleanExtra("is_from_third_party_activity", false)) {
            finish()
        }
    }

	/**
	 * Runs before super.onCreate so the copied URL and display flags are already in the intent
	 * when the base activity starts.
	 */
	private fun prepareIntentExtras() {
		getIntent()?.apply {
			putExtra("common_web_url", getStringExtra("url"))
			putExtra("fullscreen", true)
			putExtra("no_need_padding", true)
			putExtra("dark_mode", false)
		}
	}
	
    override fun needFitsStatusBar() = false

    override fun needFitsNavigationBar() = false

    override fun showDefaultLoading() = false
    override fun loadUrlOnCreate() = !routeReplace


	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the view model after the base class has handled it.
        viewModel.onPayResult(requestCode, resultCode, data)
	}
	
	override fun onBackPressed() {
		// Pages reached from the new-member guide go back to the home activity instead of the
		// previous screen.
		if (fromNewGuide) {
			startActivity(Intent(this, HomeNavigator.getHomeActivity()))
			finish()
		} else {
			super.onBackPressed()
		}
	}
	
	
	override fun onCreate(savedInstanceState: Bundle?) {
		prepareIntentExtras()
		super.onCreate(savedInstanceState)
		EventBus.getDefault().register(this)
		if (routeReplace) {
			lifecycleScope.launch {
				withResumed { showProgressDialog(null, true, null) }
				// The route is fetched on the IO dispatcher between two withResumed blocks, so the
				// dialog and the page load run only while the activity is resumed.
				val targetUrl = withContext(Dispatchers.IO) { fetchStaticRouteOrFallback() }
				withResumed {
					loadWebPage(mWebView, targetUrl)
					dismissProgressDialog()
				}
			}
		} else {
			lifecycleScope.launch {
				withResumed {
					showProgressDialog(null, true, null)
					// Child of the outer coroutine; if the page has not finished within 5 seconds,
					// the dialog is closed anyway.
					pendingJob = launch {
						delay(5.seconds)
						dismissProgressDialog()
					}
				}
			}
		}
		mWebView.setBackExtensionEnable(false)
		if (fromNewGuide) {
			StatsReporter.setFlag("set_h5", true)
		}
		// Also called again from onStart, so cookies are set again each time the page becomes
		// visible.
		syncCookies()
		observeOrder()
		observeStat()
		PreloadLogConfig.refreshLogSwitch("===== ===== ===== \n\n\n 打开价签页[${start}]：\n $realUrl \n\n")


        val cpCode = intent.getStringExtra("cp_code_extra") ?: ""
        // Only these three CP codes observe account data; each emission re-checks whether the page
        // should close.
        if (listOf("qqMusic", "netEaseCloud", "kuGou").contains(cpCode)) {
            CpAccountManager.getOrLoadAccountLiveData(cpCode).observe(this) {
                finishIfLightAccountInvalid(it)
            }
        }

        XLog.tag("SKUActivity").d("onCreate: routeReplace=$routeReplace, realUrl=$realUrl, fromSource=$fromSource")
	}

    /**
     * Falls back to realUrl on a request exception, a non-zero code or a blank route; for example,
     * code 0 with a staticRoute of "  " trims to empty and returns realUrl.
     */
    private suspend fun fetchStaticRouteOrFallback(): String {
        val resp = try {
            ApiManager.getInstance().getService(OperationConfigApi::class.java)
                .getStaticRouteData(fromSource)
        } catch (e: Exception) {
            XLog.tag("SKUActivity").e("getStaticRoute failed", e)
            return realUrl
        }
        return try {
            val rawUrl = resp.data?.staticRoute?.let { it.trim() }.orEmpty()
            // A non-empty route is URL-decoded before loading.
            if (resp.code == 0 && rawUrl.isNotEmpty()) Uri.decode(rawUrl) else realUrl
        } catch (e: Exception) {
            XLog.tag("SKUActivity").e("getStaticRoute failed", e)
            realUrl
        }
    }

	private fun syncCookies() {
		// Cookies are only written when realUrl passes the whitelist check.
		if (!WebViewUtils.isTrustedUrl(realUrl)) {
			XLog.tag("SKUActivity").w("setCookieToWeb rejected, url not in web whitelist: $realUrl")
			return
		}
		request.setCookieToWeb()
	}

    override fun createWebViewClient() = SKUWebClient()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Regaining focus reapplies the bar appearance.
            hideSystemBars()
        }
    }

    private val windowInsetsController: WindowInsetsControllerCompat by lazy {
        WindowInsetsControllerCompat(window, window.decorView)
    }
    /**
     * Posted from onResume; the check skips the work if the activity is already finishing.
     */
    private val hideBarsRunnable = Runnable { hideBarsIfNotFinishing() }

    private fun hideBarsIfNotFinishing() {
        if (!isFinishing) hideSystemBars()
    }

    override fun onStart() {
        super.onStart()
        syncCookies()
    }

    override fun onDestroy() {
        // Removes any pending 1.5-second callback before the window is torn down.
        window.decorView.removeCallbacks(hideBarsRunnable)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

	@Subscribe
	fun onMusicsAccountChanged(event: MusicEvent.RecommendStateEvent) {
		// Forwards music account state changes from EventBus to the H5 page.
		mBridge?.notifyAccountChanged(event.enabled, event.label)
	}
	

    private fun hideSystemBars() {
        // Both flags set to false, so the status and navigation bar icons use the non-light
        // appearance.
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false
    }

    override fun onResume() {
        super.onResume()
        // Each resume tells the view model to handle a finished wap payment.
        viewModel.notifyWapPayDone()
        hideSystemBars()
        // Removing before posting keeps at most one pending re-apply, which runs 1.5 seconds after
        // resume.
        window.decorView.removeCallbacks(hideBarsRunnable)
        window.decorView.postDelayed(hideBarsRunnable, 1500)
    }

    inner class SKUWebClient : CommonWebActivity.CommonWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // A finished page stops the dialog timer and closes the dialog at once.
            pendingJob?.cancel()
            dismissProgressDialog()
        }
    }

    companion object {
        // Maps the H5 account type to the CP code used by the unbind dialog
        private fun String.canonicalize(): String = when (lowercase()) {
            "qqmusic" -> "qqMusic"
            "kugou" -> "kuGou"
            "neteasecloud" -> "netEaseCloud"
            "dedao" -> "dedao"
            "ximalaya" -> "ximalaya"
            else -> ""
        }
    }
}
