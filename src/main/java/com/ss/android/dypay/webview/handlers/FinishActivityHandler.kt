/*
 * Ends the hosting activity at the page's request and hands the page's code and message back to
 * the caller as a RESULT_OK activity result.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import android.content.Intent
import com.ss.android.dypay.activity.contract.CallbackResults
import com.ss.android.dypay.webview.JsApiHandler
import com.ss.android.dypay.webview.JsCallback
import org.json.JSONObject

/**
 * 结束当前Activit，通过Result返回
 */
internal class FinishActivityHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        if (activity == null) {
            CallbackResults.reject(callback, "context is null")
            return
        }
        // The page gets its reply before finish() is called, while the activity is still alive.
        CallbackResults.reply(callback)
        // A missing code defaults to 1, and a missing msg becomes an empty string through
        // optString.
        val code = input.optInt("code", 1)
        val msg = input.optString("msg")
        val intent = Intent()
        intent.putExtra("code", code)
        intent.putExtra("msg", msg)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
