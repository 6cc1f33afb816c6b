/*
 * Shows a Wi-Fi reset guide for a device, reached by either of two router paths, and forwards the
 * user to the device scan-and-confirm screen. initViews reads the intent extras, normalises them
 * (dongle flag, hardware code, help link), then builds a custom toolbar, a web page chosen by
 * hardware code, a tick box that gates the confirm button, and a help button. The normalised
 * fields are shared state, read later by the click handlers and passed on unchanged to the next
 * screen. initViews must run before any handler, since every view field is lateinit.
 */
package com.xiaomi.mico.provisioning

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import app.diagnostics.LogChannels
import app.provisioning.binding.WifiSettingResetBinding
import app.res2.StringResources
import app.resources.ColorResources
import app.router.uri.openUriInContextForResult
import app.window.DimenUtils
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.util.AppVersionUtil
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.smarthome.router.annotation.RouterUri
import theme.DialogUtils

import java.util.Locale

/**
 * Both paths open this same screen with the same extras.
 */
@RouterUri(path = ["mico://provisioning/wifi_setting_reset_v2", "mico://device/wifi_setting_reset"])
class WifiSettingResetActivityV2 : BaseVMActivity<WifiSettingResetBinding, BaseViewModel>() {

    // UI控件
    private lateinit var llRoot: LinearLayout
    private lateinit var appBarLayout: LinearLayout
    private lateinit var toolbar: Toolbar
    private lateinit var titleView: TextView
    private lateinit var wvResetWifiTips: WebView
    private lateinit var rbResetWifiTips: CheckBox
    private lateinit var btnMbResetWifiConfirm: Button
    private lateinit var btnMbResetWifiCancel: Button

    //传参形参
    private var hardware  // 设备型号
            : String? = null
    private var helpUrl: String? = null // 帮助链接
    private var isDongle = false // 是否为Dongle
    private var showSwitchAccount = false
    private var fromDongleManager = false // 是否从Dongle管理中进入

    /**
     * The platform action bar is off because the layout brings its own toolbar.
     */
    override val showActionBar: Boolean = false // 显示ActionBar
    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.color_bg_canvas) // 底部导航栏为背景色

    override val viewModel: BaseViewModel by viewModels()

    override fun createBinding(): WifiSettingResetBinding {
        return WifiSettingResetBinding.inflate(layoutInflater)
    }

    override fun initViews(binding: WifiSettingResetBinding) {
        super.initViews(binding)

        // 获取传参
        val intent = intent
        // Dongle correction runs in both directions. A hardware code of "oh50", in any case,
        // forces isDongle to true. A dongle flag with no hardware code sets the code to "OH50".
        // Either way a later missing help link is built from "oh50".
        if (null != intent) {
            hardware = intent.getStringExtra("HARDWARE")
            helpUrl = intent.getStringExtra("HELP_URL")
            isDongle = intent.getBooleanExtra("key_is_dongle", false)
            showSwitchAccount = intent.getBooleanExtra("show_switch_account", false)
            fromDongleManager = intent.getBooleanExtra("key_from_dongle_manager", false)

            // 参数纠正
            if ("OH50" == hardware?.uppercase()) {
                isDongle = true
            }
            if (isDongle && TextUtils.isEmpty(hardware)) {
                hardware = "OH50"
            }
            // A help link passed in is kept. Otherwise one is built from the lowercased hardware
            // code. With no hardware code, helpUrl stays null and the help button is hidden
            // further down.
            if (helpUrl == null || TextUtils.isEmpty(helpUrl)) {
                hardware?.let {
                    helpUrl = "https://cdn.vendor.example/help/prod/html/ch/led_help_${it.lowercase()}.html"
                }
            }
        }
        LogChannels.deviceLogger.log("WifiSettingResetActivityV2 initViews hardware: $hardware, helpUrl: $helpUrl")
        LogChannels.deviceLogger.log("WifiSettingResetActivityV2 initViews isDongle: $isDongle")
        LogChannels.deviceLogger.log("WifiSettingResetActivityV2 initViews showSwitchAccount: $showSwitchAccount")
        LogChannels.deviceLogger.log("WifiSettingResetActivityV2 initViews fromDongleManager: $fromDongleManager")

        // 初始化UI
        llRoot = binding.container
        // Pads the root by the status bar height so the custom app bar is not drawn under the
        // status bar.
        llRoot.setPadding(0, DimenUtils.getStatusBarHeight(context), 0, 0)

        appBarLayout = llRoot.findViewById(ProvisioningViewIds.appBar)
        toolbar = llRoot.findViewById(ProvisioningViewIds.toolbar)
        titleView = llRoot.findViewById(ProvisioningViewIds.titleView)

        // toolbar
        val left_close: Int = ProvisioningDrawables.provisioning_left_close
        toolbar.setNavigationIcon(left_close)
        // Replaces the icon set just above with a copy tinted to the primary text colour.
        toolbar.setNavigationIcon(
            ContextCompat.getDrawable(this, left_close)?.let { drawable ->
                DialogUtils.tint(drawable, ContextCompat.getColor(this, ColorResources.color_text_primary))
            }
        )
        toolbar.setNavigationOnClickListener { v -> onBackClick(v) }

        // toolbar title
        titleView.text = getString(ProvisioningStringIds.provisioning_wifi_setting_reset_v2_title)
        // The weight-based Typeface.create needs API 28. It asks for weight 300 (light); older
        // versions fall back to the normal style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.setTypeface(Typeface.create(titleView.typeface, 300, false))
        } else {
            titleView.setTypeface(Typeface.create(titleView.typeface, Typeface.NORMAL))
        }

        // container
        wvResetWifiTips = binding.wvResetWifiTips
        rbResetWifiTips = binding.rbResetWifiTips
        btnMbResetWifiConfirm = binding.btnMbResetWifiConfirm
        btnMbResetWifiCancel = binding.btnMbResetWifiCancel
        // Loads the guide page only when a hardware code exists. An empty code still loads, using
        // the unlisted-code branch with an empty suffix.
        hardware?.let { setupWebView(it) }
        // Dongles skip the confirmation tick box and can confirm at once. Other devices start
        // unticked with confirm disabled until onResetTipsCheckedChanged enables it.
        if (isDongle) {
            rbResetWifiTips.visibility = View.GONE
            btnMbResetWifiConfirm.isEnabled = true
        } else {
            rbResetWifiTips.isChecked = false
            rbResetWifiTips.setOnCheckedChangeListener { buttonView, isChecked ->
                onResetTipsCheckedChanged(
                    buttonView,
                    isChecked
                )
            }
            btnMbResetWifiConfirm.isEnabled = false
        }
        btnMbResetWifiConfirm.setOnClickListener { v ->
            onConfirmClick(v)
        }

        //如果没有帮助链接，就隐藏掉按钮
        btnMbResetWifiCancel.visibility = if (ContainerUtil.isNotEmpty(helpUrl)) View.VISIBLE else View.GONE
        btnMbResetWifiCancel.setOnClickListener { v -> onHelpClick(v) }
    }

    /**
     * Passes the normalised extras on under the same keys this screen reads, so the next screen
     * sees the corrected dongle flag and help link. Finishing takes this screen off the back
     * stack. With no hardware code, the user only gets an error toast and stays here.
     */
    private fun onConfirmClick(v: View) {
        if (hardware != null && !TextUtils.isEmpty(hardware)) {
            openUriInContextForResult(
                this,
                "mico://provisioning/scan_device_affirm",
                mapOf(
                    Pair("HARDWARE", hardware ?: ""),
                    Pair("HELP_URL", helpUrl ?: ""),
                    Pair("key_is_dongle", isDongle),
                    Pair("show_switch_account", showSwitchAccount),
                    Pair("key_from_dongle_manager", fromDongleManager),
                ),
            )
            finish()
        } else {
            ToastUtil.showToastDefault(getString(ProvisioningStringIds.provisioning_wifi_setting_reset_v2_hardware_error))
        }
    }

    // 左关闭点击
    private fun onBackClick(v: View) {
        onBackPressed()
    }

    // 帮助点击
    private fun onHelpClick(v: View) {
        // Repeats the emptiness check because the handler is attached even when the button is
        // hidden. Opens the shared web screen titled Help, not fullscreen, with a dark title bar.
        if (ContainerUtil.isNotEmpty(helpUrl)) {
            val params = mapOf(
                Pair("common_web_title", getString(StringResources.common_help)),
                Pair("common_web_url", helpUrl ?: ""),
                Pair("fullscreen", false),
                Pair("dark_title_bar", true),
                Pair("dark_mode", false),
            )
            openUriInContextForResult(this, "mico://web/common_web", params)
        }
    }

    /**
     * Enables JavaScript, DOM and database storage, network loads and wide-viewport fitting for
     * the guide page. It also sets a custom user agent and accepts first- and third-party cookies
     * for this WebView.
     */
    private fun setupWebView(hardware: String) {
        val webSettings = wvResetWifiTips.settings

        webSettings.setDatabaseEnabled(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setBlockNetworkLoads(false)
        webSettings.setBlockNetworkImage(false)

        webSettings.setUseWideViewPort(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setSupportZoom(true)
        webSettings.setBuiltInZoomControls(false)

        webSettings.userAgentString = buildUserAgent(webSettings)
        CookieManager.getInstance().setAcceptCookie(true)
        val webviewCookie = CookieManager.getInstance()
        webviewCookie.setAcceptThirdPartyCookies(wvResetWifiTips, true)

        // The page depends on the uppercased hardware code. Several codes share one page: "s12c"
        // becomes "S12C" and gets the s12 page. "OH50" uses an accessory model prefix. Any
        // unlisted code, such as "AB1", appends its lowercase form "ab1" to the default speaker
        // prefix.
        val url: String = when (hardware.uppercase(Locale.ROOT)) {
            "L16A", "L16S", "L16B" -> {
                "https://home.vendor.example/views/deviceReset.html?model=xiaomi.wifispeaker.l16a"
            }
            "S12A", "S12C" -> {
                "https://home.vendor.example/views/deviceReset.html?model=xiaomi.wifispeaker.s12"
            }
            "LX05A" -> {
                "https://home.vendor.example/views/deviceReset.html?model=xiaomi.wifispeaker.lx5a"
            }
            "L07A" -> {
                "https://home.vendor.example/views/deviceReset.html?model=xiaomi.wifispeaker.l7a"
            }
            "K03", "K03A" -> {
                "https://home.vendor.example/views/deviceReset.html?model=jiqid.wifispeaker.k03"
            }
            "OH50" -> {
                "https://home.vendor.example/views/deviceReset.html?model=xiaomi.acces." + hardware.lowercase(Locale.ROOT)
            }
            else -> {
                "https://home.vendor.example/views/deviceReset.html?model=xiaomi.wifispeaker." + hardware.lowercase(
                    Locale.ROOT
                )
            }
        }
        LogChannels.deviceLogger.log("WifiSettingResetActivityV2 setupWebView url: $url")
        wvResetWifiTips.loadUrl(url)
    }

    /**
     * Keeps the platform user agent and appends fixed app markers plus the app version name, which
     * is written twice under two labels.
     */
    private fun buildUserAgent(webSettings: WebSettings): String {
        return webSettings.userAgentString + " /Vendor/HybridView/ " +
                "micoSoundboxApp" + "/i" +
                " appVersion/A_" + AppVersionUtil.getVersionName(context) +
                " MIBAppVersion/" + AppVersionUtil.getVersionName(context)
    }

    // 勾选提示后才允许确认
    private fun onResetTipsCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Ticking enables confirm and unticking disables it again. This is attached only in the
        // non-dongle case.
        btnMbResetWifiConfirm.isEnabled = isChecked
    }

    /*------------------------------------------Android生命周期接口--------------------------------------------*/
    override fun onCreate(savedInstanceState: Bundle?) {
        // Adds nothing to the base behaviour; all view setup lives in initViews.
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Adds no cleanup beyond the base class; the WebView is not torn down here.
        super.onDestroy()
    }
}
