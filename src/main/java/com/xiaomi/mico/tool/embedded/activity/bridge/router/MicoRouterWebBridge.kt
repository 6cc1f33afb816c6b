/*
 * Connects a WebView page to the route handler. install registers a native message channel and a
 * document-start script, both limited to a fixed origin set, and the script exposes
 * window.micoRouter.navigate, which returns a Promise. Each page message is checked for main
 * frame, matching origin and string type, then handed to MicoRouterCommandHandler, and the JSON
 * result is posted back for the script to match to its pending call by requestId. release undoes
 * install and clears the handler state, after which install can run again.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge.router

import android.app.Activity
import android.webkit.WebView
import androidx.webkit.ScriptHandler
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.router.uri.openUriInContextForResult
import Bb.OriginChecker
import Bb.MicoRouterResult
import com.google.gson.Gson
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.common.util.UrlUtils
import com.xiaomi.mico.common.util.WebViewUtils
import com.xiaomi.smarthome.component.VelvaVioRouter

class MicoRouterWebBridge(
    private val activity: Activity,
    private val webView: WebView
) {


    private val gson = Gson()

    /**
     * Wires the handler to the app router, login state and URL trust checks; navigate drops
     * null-valued params before opening the route.
     */
    private val commandHandler = MicoRouterCommandHandler(
        routeRegistered = { route -> VelvaVioRouter.getUriClass<Any>(route) != null },
        hasValidAccount = { LoginManager.getInstance().hasValidAccount() },
        isAllowedAiTrainUrl = { url -> UrlUtils.isTrustedHost(url) },
        isAllowedCommonWebUrl = { url -> WebViewUtils.isTrustedUrl(url) },
        navigate = { route, params ->
            openUriInContextForResult(activity, route, params.mapNotNull { (k, v) -> v?.let { k to it } }.toMap())
        }
    )

    /**
     * Set as soon as the message listener is added, so release still removes it if the script
     * injection throws afterwards.
     */
    private var bridgeInjected: Boolean = false

    private var bridgeListening: Boolean = false

    /**
     * Holds the handler of the document-start script, despite its name, and release removes it.
     */
    private var webMessageListener: ScriptHandler? = null

    /**
     * Returns true if the bridge is already listening, or if both WebView features are supported
     * and registration succeeds; on failure, release rolls back partial work and false is
     * returned.
     */
    fun install(): Boolean {
        if (bridgeListening) return true

        if (
            !WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER") ||
            !WebViewFeature.isFeatureSupported("DOCUMENT_START_SCRIPT")
        ) return false

        return try {
            WebViewCompat.addWebMessageListener(
                webView,
                "__micoRouterNative",
                ALLOWED_ORIGINS
            ) { view, message, sourceOrigin, isMainFrame, replyProxy ->
                val result = when {
                    !isMainFrame -> MicoRouterResult(
                        requestId = null,
                        code = 1004,
                        message = "main frame required"
                    )
                    // Compares the sender's origin with the WebView's current URL, on top of the
                    // origin set used at registration.
                    !OriginChecker.isSameOrigin(sourceOrigin.toString(), view.url) -> {
                        MicoRouterResult(
                            requestId = null,
                            code = 1003,
                            message = "untrusted origin"
                        )
                    }
                    message.type != WebMessageCompat.TYPE_STRING || message.data == null -> {
                        MicoRouterResult(
                            requestId = null,
                            code = 1001,
                            message = "invalid request"
                        )
                    }
                    else -> commandHandler.handlePayload(message.data!!)
                }

                // Every message gets exactly one reply, serialized with Gson.
                replyProxy.postMessage(gson.toJson(result))
            }

            bridgeInjected = true

            webMessageListener = WebViewCompat.addDocumentStartJavaScript(
                webView,
                BRIDGE_SCRIPT,
                ALLOWED_ORIGINS
            )

            bridgeListening = true

            true
        } catch (_: RuntimeException) {
            release()

            false
        }
    }

    /**
     * Works after a partial or failed install: each removal ignores RuntimeException, and all
     * flags reset so install starts from scratch.
     */
    fun release() {
        if (bridgeInjected) {
            try {
                WebViewCompat.removeWebMessageListener(
                    webView,
                    "__micoRouterNative"
                )
            } catch (_: RuntimeException) {
            }
        }

        try {
            webMessageListener?.remove()
        } catch (_: RuntimeException) {
        }

        webMessageListener = null
        bridgeInjected = false
        bridgeListening = false
        // Clearing the handler state means request ids and rate limits do not carry over to a
        // reinstalled bridge.
        commandHandler.reset()
    }

    private companion object {
        /**
         * The listener and the script share this origin set; entries with a wildcard also cover
         * subdomains.
         */
        private val ALLOWED_ORIGINS = setOf(
            "https://mi.com",
            "https://*.mi.com",
            "https://xiaomixiaoai.com",
            "https://*.xiaomixiaoai.com"
        )

        /**
         * The page script returns early if micoRouter already exists. Each navigate call gets an
         * id built from Date.now and two random 32-bit values, plus a pending entry. A reply with
         * an unknown or null requestId rejects all pending calls; otherwise code 0 resolves and
         * any other code rejects, and a failed postMessage rejects with 1010. micoRouter is
         * frozen, non-writable and non-configurable, so page code cannot replace it.
         */
        private val BRIDGE_SCRIPT = """
(() => {
  if (window.micoRouter) return;
  const pending = new Map();
  const nativeBridge = window.__micoRouterNative;
  const rejectAll = result => {
    pending.forEach(({ reject }) => reject(result));
    pending.clear();
  };
  nativeBridge.onmessage = event => {
    let result;
    try {
      result = JSON.parse(event.data);
    } catch (_) {
      rejectAll({ requestId: null, code: 1001, message: 'invalid response' });
      return;
    }
    const call = result.requestId && pending.get(result.requestId);
    if (!call) {
      rejectAll(result);
      return;
    }
    pending.delete(result.requestId);
    if (result.code === 0) call.resolve(result); else call.reject(result);
  };
  const navigate = request => new Promise((resolve, reject) => {
    if (!request || typeof request !== 'object' || Array.isArray(request)) {
      reject({ requestId: null, code: 1001, message: 'invalid request' });
      return;
    }
    const random = new Uint32Array(2);
    crypto.getRandomValues(random);
    const requestId = 'route_' + Date.now() + '_' + random[0] + '_' + random[1];
    pending.set(requestId, { resolve, reject });
    try {
      nativeBridge.postMessage(JSON.stringify({
        requestId,
        route: request.route,
        params: request.params || {}
      }));
    } catch (_) {
      pending.delete(requestId);
      reject({ requestId, code: 1010, message: 'bridge unavailable' });
    }
  });
  Object.defineProperty(window, 'micoRouter', {
    value: Object.freeze({ navigate }),
    configurable: false,
    writable: false
  });
})();
""".trimIndent()
    }
}
