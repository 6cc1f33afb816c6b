/*
 * Shows usage help in one of two modes, chosen by whether the launching intent has a "deviceId"
 * extra. With the extra, the activity looks that id up through the view model, opens the device's
 * manual page and finishes at once, without loading the list or building the tabs. Without it, a
 * segmented control switches between a RecyclerView of the user's devices and a WebView of all
 * devices. The RecyclerView is fed by the view model's devices flow through the adapter. Links in
 * the WebView that point to a device manual are intercepted, and both paths open manuals through
 * the same common web route.
 */
package com.xiaomi.mico.mine.usagehelp

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.mine.UsageHelpBinding
import app.resources.ColorResources
import app.router.uri.openUriForResult
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.mine.MineStrings
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.smarthome.router.annotation.RouterUri
import kotlinx.coroutines.launch
import logging.Logger3
import miuix.appcompat.app.ActionBar

@RouterUri(path = ["mico://setting/usage_help"])
class UsageHelpActivity : BaseVMActivity<UsageHelpBinding, UsageHelpViewModel>() {

    override val viewModel: UsageHelpViewModel by viewModels()

    override val showActionBar: Boolean = true

    private val deviceIdExtra: String? by lazy { intent.getStringExtra("deviceId") }

    /**
     * hasExtra is true even when the extra holds null, so a null id still counts as direct entry;
     * initViews then logs an error and finishes.
     */
    private val isDirectEntry: Boolean by lazy { intent.hasExtra("deviceId") }

    /**
     * Built lazily, so direct entry, which returns before any use of it, never creates it.
     */
    private val adapter: UsageHelpAdapter by lazy { createAdapter() }

    /**
     * Set once the all-devices page has been requested, so later switches back to that tab keep
     * the WebView's current page instead of reloading the start URL.
     */
    private var hasLoadedHelpUrl = false

    override fun createBinding(): UsageHelpBinding {
        return UsageHelpBinding.inflate(layoutInflater)
    }

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
    }

    override fun initViewModel() {
        // The device list is only needed for the my-devices tab, so direct entry skips loading it.
        if (!isDirectEntry) {
            viewModel.loadMyDevices()
        }
    }

    override fun initObserve() {
        if (isDirectEntry) return
        // Every emission of the devices StateFlow, starting with its initial empty list, replaces
        // all the adapter's rows.
        lifecycleScope.launch {
            viewModel.devices.collect { adapter.submitItems(it) }
        }
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText(getString(MineStrings.mine_usage_help))
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low))
        )
    }

    override fun initViews(binding: UsageHelpBinding) {
        if (isDirectEntry) {
            val deviceId = deviceIdExtra
            // The id is looked up synchronously in the current device list rather than through the
            // devices flow, which direct entry never loads.
            val deviceItem = if (deviceId != null) viewModel.findDeviceItem(deviceId) else null
            if (deviceItem != null) {
                openHardwareWeb(deviceItem)
            } else {
                Logger3.error("UsageHelp direct entry device not found, deviceId=${deviceIdExtra}")
            }
            // Finishing in both outcomes means direct entry never shows this screen's own tabs.
            finish()
            return
        }

        // 我的设备 RecyclerView
        binding.deviceRecycler.layoutManager = LinearLayoutManager(this)
        binding.deviceRecycler.adapter = adapter

        // 全部设备 tab 的 WebView
        binding.webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from navigating to the link; returning false lets
            // it load the link itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                Logger3.info("UsageHelp shouldOverrideUrlLoading: $url")
                // A link is taken over only when it contains both markers and yields a non-empty
                // hardware name; for example, a link ending in "led_help_x.html" gives "x" and
                // opens that hardware's manual.
                if (url.contains("mico-help") && url.contains("led_help")) {
                    val hardwareName = extractHardwareFromUrl(url)
                    if (!hardwareName.isNullOrEmpty()) {
                        Logger3.info("UsageHelp device click, hardwareName: $hardwareName")
                        // safeValueOf can give null for a name it does not know, and then the raw
                        // hardware name becomes the page title.
                        val hardware = MicoFactory.getHarWareManger().safeValueOf(hardwareName)
                        this@UsageHelpActivity.openUriForResult(
                            "mico://web/common_web",
                            mapOf(
                                "common_web_url" to UsageHelpUrls.getManualUrl(hardwareName),
                                "common_web_title" to (hardware?.defaultAlias ?: hardwareName),
                            )
                        )
                        return true
                    }
                }
                return false
            }
        }

        binding.segmentTabs.setOptions(
            listOf(
                getString(MineStrings.mine_usage_help_tab_my_device),
                getString(MineStrings.mine_usage_help_tab_all_device),
            )
        )
        binding.segmentTabs.setOnOptionSelectedListener { index, _ ->
            showTab(index)
        }
        // Starts on the my-devices tab, so the WebView loads nothing until the other tab is first
        // picked.
        showTab(0)
    }

    private fun showTab(index: Int) {
        // When binding is null, a tab selection is ignored.
        val binding = binding ?: return
        // Index 0 is the my-devices tab, and every other index shows the web content.
        val isMyDevices = index == 0
        binding.deviceContainer.visibility = if (isMyDevices) View.VISIBLE else View.GONE
        binding.webView.visibility = if (isMyDevices) View.GONE else View.VISIBLE
        // 仅在全部设备 tab 展示
        binding.serviceLineText.visibility = if (isMyDevices) View.GONE else View.VISIBLE

        if (!isMyDevices && !hasLoadedHelpUrl) {
            hasLoadedHelpUrl = true
            binding.webView.loadUrl(UsageHelpUrls.getInitHelpUrl())
        }
    }

    private fun createAdapter(): UsageHelpAdapter {
        return UsageHelpAdapter { item ->
            openHardwareWeb(item)
        }
    }

    /**
     * Shared by list taps and direct entry, so both open the manual with the item's display name
     * as the title.
     */
    private fun openHardwareWeb(item: UsageHelpDeviceItem) {
        openUriForResult(
            "mico://web/common_web",
            mapOf(
                "common_web_url" to UsageHelpUrls.getManualUrl(item.hardware),
                "common_web_title" to item.displayName,
            )
        )
    }

    /**
     * Takes the text between the last '_' and the first '.' after it in the URL, for example
     * ".../led_help_l16a.html" gives "l16a". Returns null when either is missing.
     */
    private fun extractHardwareFromUrl(url: String): String? {
        return try {
            // start is the last underscore anywhere in the URL. When it is -1, the dot search
            // begins at index 0, which is why start is checked on its own. Once a dot is found,
            // start < end always holds, because the search begins after start.
            val start = url.lastIndexOf('_')
            val end = url.indexOf('.', start + 1)
            if (start != -1 && end != -1 && start < end) {
                url.substring(start + 1, end)
            } else {
                null
            }
        } catch (e: Exception) {
            // Any exception is logged and treated the same as finding no hardware name.
            Logger3.error("UsageHelp extractHardwareFromUrl error: ${e.message}")
            null
        }
    }

    override fun onDestroy() {
        val webView = binding?.webView
        if (webView != null) {
            // 先从父容器移除再销毁
            (webView.parent as? android.view.ViewGroup)?.removeView(webView)
            // Stopping the load and switching to a blank page halts the current page before the
            // WebView is destroyed.
            webView.stopLoading()
            webView.loadUrl("about:blank")
            webView.removeAllViews()
            webView.destroy()
        }
        // The base class runs last, after the WebView teardown that reads binding.
        super.onDestroy()
    }
}
