/*
 * Runs an OAuth authorize page in a WebView and, once a redirect URL containing login_success
 * arrives, reads the token from its fragment and opens the drive screen with it. Page start, page
 * finish and intercepted navigations all pass URLs to handleUrl, so one redirect can be seen
 * several times. The flag field lets only the first good parse launch the next screen. Logged URLs
 * are cut at '#', so the fragment's token shows up only as a length.
 */
package com.xiaomi.mico.k03.baidu

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.diagnostics.LogChannels
import app.resources.ColorResources
import androidx.core.content.ContextCompat
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.R
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03BaiduLoginBinding
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import miuix.appcompat.app.ActionBar

class K03BaiduLoginActivity : K03BaseActivity<ActivityK03BaiduLoginBinding, BaseViewModel>() {

    override val viewModel by lazy { BaseViewModel() }
    override fun initViewModel() {}
    override val showActionBar = true

    /**
     * Set only after a successful parse; the error paths leave it false, so a later callback can
     * still try again.
     */
    private var flag = false  // 防重复回调处理

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText("百度网盘")
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    ColorResources.color_bg_canvas_low
                )
            )
        )
    }

    override fun createBinding() = ActivityK03BaiduLoginBinding.inflate(layoutInflater)

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(binding: ActivityK03BaiduLoginBinding) {
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                logI("onPageStarted: ${url?.substringBefore("#")}")
                // onPageStarted and onPageFinished can both report the same redirect, so handleUrl
                // may run twice for it.
                if (url != null) handleUrl(url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                logI("onPageFinished: ${url?.substringBefore("#")}")
                if (url != null) handleUrl(url)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString() ?: return false
                logI("shouldOverrideUrlLoading: ${url.substringBefore("#")}")

                // Returning true stops the WebView from loading the redirect. handleUrl only acts
                // on login_success, so a URL with access_token= but no login_success is
                // intercepted and then ignored.
                return if (url.contains("login_success") || url.contains("access_token=")) {
                    handleUrl(url)
                    true  // 拦截
                } else {
                    false // 让WebView自己加载
                }
            }
        }

        binding.webView.loadUrl(URL)
    }

    // 仅处理含 login_success 的 URL
    private fun handleUrl(url: String) {
        logI("handleUrl: ${url.substringBefore("#").take(100)}")
        if (!url.contains("login_success")) return
        if (flag) return  // 防重复回调

        var accessToken = ""
        var expiresIn = 0
        var scope = ""

        // 提取 # 之后的参数
        val fragment = url.substringAfter("#", "")
        logI("handleUrl fragment length=${fragment.length}")
        // With no '#' or nothing after it, this returns silently, with no toast and the page left
        // open.
        if (fragment.isEmpty()) return

        // Pairs are split on '&', and each value is everything after its first '='. Values are not
        // URL-decoded. For example, "access_token=abc&expires_in=3600&scope=basic+netdisk" gives
        // token "abc", 3600 and "basic+netdisk".
        for (params in fragment.split("&")) {
            when {
                params.startsWith("access_token=") -> accessToken = params.substringAfter("=")
                // A non-numeric expires_in becomes 0, which leads to the login error branch below.
                params.startsWith("expires_in=") -> expiresIn =
                    params.substringAfter("=").toIntOrNull() ?: 0

                params.startsWith("scope=") -> scope = params.substringAfter("=")
            }
        }
        logI("login success: expiresIn=$expiresIn scope=$scope len=${accessToken.length}")

        // Scope is checked first, so a token without netdisk scope still shows the auth error and
        // closes the screen.
        if (!scope.contains("netdisk")) {
            ToastUtil.showToastWithContextText(this, getString(R.string.k03_auth_error))
            finish()
        } else if (accessToken.isNotEmpty() && expiresIn > 0) {
            flag = true
            // Absolute expiry in Unix seconds, for example now 1000 s plus expiresIn 3600 gives
            // "4600".
            val expireTime =
                (expiresIn.toLong() + System.currentTimeMillis() / 1000).toString()

            K03BaiduDriveActivity.start(
                this, accessToken, expireTime, pageDeviceId
            )
            finish()
        } else {
            // The screen is not finished here, so the user can retry in the same WebView.
            ToastUtil.showToastWithContextText(this, getString(R.string.k03_login_error))
        }
    }

    companion object {
        private const val TAG = "K03BaiduLogin"
        private fun logI(msg: String) = LogChannels.deviceLogger.logI("K03BaiduLogin: $msg")

        /**
         * response_type=token makes the token come back in the redirect fragment that handleUrl
         * parses. The requested netdisk scope is the one checked in handleUrl.
         */
        private const val URL =
            "https://openapi.baidu.com/oauth/2.0/authorize?" +
                    "response_type=token&client_id=YOUR_BAIDU_CLIENT_ID" +
                    "&redirect_uri=oob&scope=basic,netdisk&display=mobile"

        @JvmStatic
        fun start(context: Context, deviceId: String?) {
            context.startActivity(
                Intent(context, K03BaiduLoginActivity::class.java).apply {
                    // A null deviceId is stored as an empty string.
                    putExtra("deviceId", deviceId ?: "")
                }
            )
        }
    }
}
