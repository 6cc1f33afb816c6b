/*
 * Shows or hides the navigation buttons of a BridgeActivity and hides them when need_show is
 * absent. A null host, or any host that is not a BridgeActivity, gets a fail with code 0 instead
 * of the "context is null" rejection.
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
 * 显示或隐藏导航按钮
 */
internal class SetNavBarVisibleHandler : JsApiHandler() {
    override fun handle(activity: Activity?, input: JSONObject, callback: JsCallback) {
        val needShow = input.optBoolean("need_show", false)
        if (activity is BridgeActivity) {
            activity.setNavBarVisible(needShow)
            CallbackResults.reply(callback)
        } else {
            (callback as ActionCallback).fail("can not handle", 0, null)
        }
    }
}
