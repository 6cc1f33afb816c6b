/*
 * Handles a page request to close the hosting page: with no activity it rejects with "context is
 * null", a BridgeActivity is dismissed and the page gets a reply, and any other activity gets a
 * fail result with code 0.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.activity.contract.CallbackResults
import com.ss.android.dypay.webview.BridgeActivity
import com.ss.android.dypay.webview.JsApiHandler
import com.ss.android.dypay.webview.JsBridge.ActionCallback
import com.ss.android.dypay.webview.JsCallback
import org.json.JSONObject

/**
 * 手动结束当前页面
 */
internal class DismissPageHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        if (activity == null) {
            CallbackResults.reject(callback, "context is null")
            return
        }
        if (activity is BridgeActivity) {
            activity.dismiss()
            CallbackResults.reply(callback)
        } else {
            (callback as ActionCallback).fail("can not handle", 0, null)
        }
    }
}
