package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.activity.contract.CallbackResults
import com.ss.android.dypay.utils.ImageUtils
import com.ss.android.dypay.utils.MarketLauncher
import com.ss.android.dypay.webview.JsApiHandler
import com.ss.android.dypay.webview.JsCallback
import org.json.JSONObject

/**
 * 打开应用商店
 */
internal class OpenAppMarketHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        if (activity == null) {
            CallbackResults.reject(callback, "context is null")
            return
        }
        var openSuccess = false

        // The check runs at most once per process, because checked is set even when loading the
        // class throws; in that case isMiui keeps the value it already had.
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
            val marketUrl = MarketLauncher.marketUrl
            if (marketUrl.isEmpty()) {
                openSuccess = MarketLauncher.openDefaultMarket(activity, true )
                // 本地没有内置应用市场的url，使用默认推荐应用市场
            } else {
                openSuccess = MarketLauncher.openMarketUrl(activity, marketUrl)
            }
        } else {
            val marketUrl = "market://details?id=com.ss.android.ugc.aweme"
            openSuccess = MarketLauncher.openMarketUrl(activity, marketUrl)
        }
        if (openSuccess) {
            CallbackResults.reply(callback)
        } else {
            CallbackResults.reject(callback, "open app market failed")
        }
    }
}
