/*
 * Lets the page turn off, or turn back on, the native close behaviour of the hosting
 * BridgeActivity.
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
 * 设置是否禁用native关闭页面效果
 */
internal class SetNativeCloseHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        if (activity == null) {
            CallbackResults.reject(callback, "context is null")
            return
        }
        // Only a request that carries disableNativeClose changes anything. A BridgeActivity gets
        // the value and the page gets success with code 1, while other activities give a fail with
        // code 0. A request without the key is simply acknowledged.
        if (input.has("disableNativeClose")) {
            // A value that is neither a boolean nor the string "true" or "false" reads as false.
            val disabled = input.optBoolean("disableNativeClose")
            if (activity is BridgeActivity) {
                activity.disableNativeClose(disabled)
                (callback as ActionCallback).success("success", 1, null)
            } else {
                (callback as ActionCallback).fail("can not handle", 0, null)
            }
            return
        }
        CallbackResults.reply(callback)
    }
}
