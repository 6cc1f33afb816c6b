package com.ss.android.dypay.webview.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.ss.android.dypay.activity.contract.CallbackResults
import com.ss.android.dypay.utils.ImageUtils
import com.ss.android.dypay.utils.MarketLauncher
import com.ss.android.dypay.webview.JsApiHandler
import com.ss.android.dypay.webview.JsCallback
import org.json.JSONObject

/**
 * 打开指定url，可以是浏览器、其它应用、应用市场等
 */
internal class OpenUrlHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        if (activity == null) {
            CallbackResults.reject(callback, "context is null")
            return
        }
        var url = input.optString("url", "")

        // The check runs only while checked is false, and checked is set even if loading the class
        // throws.
        if (!ImageUtils.checked) {
            var cls: Class<*>? = null
            try {
                cls = Class.forName("miui.os.Build")
                val name = cls?.name
                if (name != null && name.isNotEmpty()) {
                    ImageUtils.isMiui = true
                } else {
                    ImageUtils.isMiui = false
                }
            } catch (e: Exception) {
            }

            ImageUtils.checked = true
        }
        if (ImageUtils.isMiui) {
            // 特化小米处理
            if (url.startsWith("market://details", false /* 是否忽略大小写 */)) {
                val marketUrl = MarketLauncher.marketUrl
                if (marketUrl.isEmpty()) {
                    MarketLauncher.openDefaultMarket(activity, true)
                    CallbackResults.reply(callback)
                    // 本地没有内置应用市场的url，使用默认推荐应用市场
                    return
                } else {
                    // The page's own market link is dropped in favour of the locally held market
                    // URL.
                    url = marketUrl
                }
            }
        }
        launchUrl(activity, url, callback)
    }

    /**
     * Any exception from parsing or launching, such as no activity being able to handle the
     * intent, reaches the page as a rejection that carries the full stack trace text.
     */
    fun launchUrl(activity: Activity?, url: String?, callback: JsCallback?) {
        try {
            val startIntent = Intent()
            startIntent.data = Uri.parse(url)
            startIntent.action = Intent.ACTION_VIEW
            activity!!.startActivity(startIntent)
            CallbackResults.reply(callback)
        } catch (e: Exception) {
            CallbackResults.reject(callback, Log.getStackTraceString(e))
        }

    }
}
