/*
 * Lets the page hand control back when PayConfigProvider reports the queried app as anything other
 * than UNAVAILABLE. In that case the page gets its reply, and then the activity finishes with
 * RESULT_OK and code 101 for the caller to read. Otherwise the activity stays open and the page
 * gets a reply with "dou yin not installed" and code 2.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import android.content.Intent
import com.ss.android.dypay.activity.contract.CallbackResults
import com.ss.android.dypay.utils.PayConfigProvider
import com.ss.android.dypay.webview.JsApiHandler
import com.ss.android.dypay.webview.JsCallback
import org.json.JSONObject

/**
 * 抖音可用时以结果码101结束当前页面
 */
internal class OpenDouyinHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        if (activity == null) {
            CallbackResults.reject(callback, "context is null")
            return
        }
        if (PayConfigProvider.queryAppState(activity, "123") != PayConfigProvider.PayConfig.UNAVAILABLE) {
            CallbackResults.reply(callback)
            val intent = Intent()
            intent.putExtra("code", 101)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        } else {
            CallbackResults.reply(callback, "dou yin not installed", 2)
        }
    }
}
