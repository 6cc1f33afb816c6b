/*
 * Switches the status bar and fullscreen mode, and enables fullscreen when the flag is absent. The
 * work runs on the UI thread as a FullscreenToggleTask, which is given the callback; only a null
 * activity is rejected here.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import com.ss.android.dypay.activity.contract.CallbackResults
import com.ss.android.dypay.webview.JsApiHandler
import com.ss.android.dypay.webview.JsCallback
import org.json.JSONObject

/**
 * 隐藏/显示状态栏，开启全屏模式
 */
internal class ToggleFullscreenHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        val enable = input.optBoolean("enable", true)
        if (activity != null) {
            activity.runOnUiThread(FullscreenToggleTask(enable, activity, callback))
        } else {
            CallbackResults.reject(callback, "context is null")
        }
    }
}
