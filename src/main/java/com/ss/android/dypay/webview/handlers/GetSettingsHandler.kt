/*
 * Returns cached SDK settings for the merchant and app ids that the page sends. SettingsCache
 * yields a string, and a non-empty one is parsed into a JSONObject and sent as data. An empty
 * string gets a success result with a message and code 0, and a failed parse is reported as a fail
 * with "data parse error".
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.activity.contract.CallbackResults
import com.ss.android.dypay.base.settings.SettingsCache
import com.ss.android.dypay.webview.JsApiHandler
import com.ss.android.dypay.webview.JsBridge.ActionCallback
import com.ss.android.dypay.webview.JsCallback
import org.json.JSONObject

/**
 * 获取SDK配置参数
 */
internal class GetSettingsHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        val appId = input.optString("app_id")
        val merchantId = input.optString("merchant_id")
        val settings = SettingsCache.getSettings(merchantId, appId)
        try {
            if (settings.length != 0) {
                // JSONObject(settings) throws on text that is not a JSON object, and the outer
                // catch turns that into a fail.
                CallbackResults.reply(callback, data = JSONObject(settings))
            } else {
                try {
                    (callback as ActionCallback).success("settings is empty", 0, null)
                } catch (e: Exception) {
                    (callback as ActionCallback).fail("data parse error", 0, null)
                }
            }
        } catch (e: Exception) {
            (callback as ActionCallback).fail("data parse error", 0, null)
        }
    }
}
