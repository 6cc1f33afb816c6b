/*
 * Checks a raw route payload and, when every check passes, hands the route and params to the
 * navigate callback, turning each outcome into a MicoRouterResult. handlePayload runs its checks
 * in a fixed order: parsing, route shape, registration, a three-route allowlist, login and
 * parameters, then the duplicate-id and rate limits, so a request rejected earlier leaves the
 * limit state untouched. The id history, last signature and call window persist across calls until
 * reset clears them. All outside decisions arrive as constructor lambdas, and the clock can be
 * injected to drive the time limits.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge.router

import Bb.MicoRouterResult
import java.net.URI
import java.util.ArrayDeque

internal class MicoRouterCommandHandler(
    private val routeRegistered: (String) -> Boolean,
    private val hasValidAccount: () -> Boolean,
    private val isAllowedAiTrainUrl: (String) -> Boolean,
    private val isAllowedCommonWebUrl: (String) -> Boolean,
    private val navigate: (String, Map<String, Any?>) -> Unit,
    private val clockMillis: () -> Long = { System.currentTimeMillis() }
) {

    // Holds recently seen ids in insertion order, so first() is the oldest; rememberRequestId caps
    // the set at 1024.
    private val recentRequestIds = LinkedHashSet<String>()

    // Holds the timestamps of accepted calls, oldest first, trimmed to a one-second window before
    // each limit check.
    private val recentCallTimes = ArrayDeque<Long>()

    private var lastSignature: String? = null

    // Stays at Long.MIN_VALUE until the first accepted call; it is only read when the signature
    // equals lastSignature, which starts null.
    private var lastCallTime = Long.MIN_VALUE

    // Clears all duplicate and rate state, so a request id used earlier is accepted again
    // afterwards.
    fun reset() {
        recentRequestIds.clear()

        recentCallTimes.clear()

        lastSignature = null

        lastCallTime = Long.MIN_VALUE
    }

    fun handlePayload(payload: String): MicoRouterResult {
        val request = try {
            // A parse failure carries its own code and a possibly null requestId, and both are
            // echoed back.
            RouterRequestParser.parseRequest(payload)
        } catch (e: RouterProtocolException) {
            return errorResponse(e.requestId, e.code)
        }

        if (!isValidRouteUrl(request.route)) {
            return errorResponse(request.requestId, 1002)
        }

        if (!routeRegistered(request.route)) {
            return errorResponse(request.requestId, 1008)
        }

        // Only these three routes may be opened, even when others are registered with the router.
        if (request.route != "mico://device/ai_train" &&
            request.route != "mico://web/common_web" &&
            request.route != "mico://setting/voice_manager"
        ) {
            return errorResponse(request.requestId, 1009)
        }

        if (!hasValidAccount()) {
            return errorResponse(request.requestId, 1006)
        }

        // voice_manager accepts only an optional String deviceId, and empty params also pass; any
        // other key or a non-String deviceId gives 1005.
        if (request.route == "mico://setting/voice_manager") {
            if (request.params.keys.any { it != "deviceId" } ||
                (request.params.containsKey("deviceId") &&
                        request.params["deviceId"] !is String)
            ) {
                return errorResponse(request.requestId, 1005)
            }
        } else {
            // The other two routes need a String common_web_url that passes that route's own URL
            // predicate; extra params are not rejected and reach navigate.
            val commonWebUrl = request.params["common_web_url"] as? String
                ?: return errorResponse(request.requestId, 1005)

            val validUrl = when (request.route) {
                "mico://device/ai_train" -> isAllowedAiTrainUrl(commonWebUrl)
                "mico://web/common_web" -> isAllowedCommonWebUrl(commonWebUrl)
                else -> false
            }

            if (!validUrl) {
                return errorResponse(request.requestId, 1005)
            }
        }

        // Time is read once, after all validation, and used for both the signature and window
        // limits.
        val nowMillis = clockMillis()

        if (request.requestId in recentRequestIds) {
            return errorResponse(request.requestId, 1007)
        }

        // The id is stored before the throttles, so a request they turn away still uses up its id.
        rememberRequestId(request.requestId)

        // The same signature may not be sent again within 500 ms.
        if (request.signature == lastSignature &&
            nowMillis - lastCallTime < 500L
        ) {
            return errorResponse(request.requestId, 1007)
        }

        // Keep only the calls of the last second; at most five are allowed.
        while (recentCallTimes.isNotEmpty() &&
            nowMillis - recentCallTimes.first() >= 1000L
        ) {
            recentCallTimes.removeFirst()
        }

        if (recentCallTimes.size >= 5) {
            return errorResponse(request.requestId, 1007)
        }

        // State is committed before navigate runs, so a navigation that throws still counts toward
        // both limits.
        recentCallTimes.addLast(nowMillis)

        lastSignature = request.signature

        lastCallTime = nowMillis

        return try {
            navigate(request.route, request.params)

            errorResponse(request.requestId, 0)
        } catch (_: RuntimeException) {
            errorResponse(request.requestId, 1099)
        }
    }

    private fun isValidRouteUrl(routeUrl: String): Boolean {
        if (!ROUTE_URL_PATTERN.matches(routeUrl)) return false

        return try {
            val uri = URI(routeUrl)

            uri.scheme == "mico" &&
                    !uri.isOpaque &&
                    uri.rawUserInfo == null &&
                    uri.port == -1 &&
                    uri.rawQuery == null &&
                    uri.rawFragment == null &&
                    uri.host != null &&
                    uri.rawPath == uri.normalize().rawPath &&
                    !uri.rawPath.contains("//")
        } catch (_: Exception) {
            false
        }
    }

    private fun rememberRequestId(requestId: String) {
        // Evict the oldest id once the history is full.
        if (recentRequestIds.size >= 1024) {
            recentRequestIds.remove(recentRequestIds.first())
        }

        recentRequestIds.add(requestId)
    }

    // Builds every reply, including success with code 0; code must be a key of ERROR_MESSAGES, or
    // getValue throws NoSuchElementException.
    private fun errorResponse(
        requestId: String?,
        code: Int
    ): MicoRouterResult {
        return MicoRouterResult(
            requestId = requestId,
            code = code,
            message = ERROR_MESSAGES.getValue(code)
        )
    }

    private companion object {
        private val ROUTE_URL_PATTERN = Regex("^mico://[A-Za-z][A-Za-z0-9_]*/[A-Za-z0-9_/-]+$")

        /**
         * Codes 1003, 1004 and 1010 come from the web bridge and its script rather than
         * handlePayload's own checks, but they share this table.
         */
        private val ERROR_MESSAGES = mapOf(
            0 to "accepted",
            1001 to "invalid request",
            1002 to "invalid route",
            1003 to "untrusted origin",
            1004 to "main frame required",
            1005 to "invalid parameter",
            1006 to "login required",
            1007 to "duplicate or rate limited",
            1008 to "unregistered route",
            1009 to "unauthorized route",
            1010 to "bridge unavailable",
            1099 to "router invocation failed"
        )
    }
}
