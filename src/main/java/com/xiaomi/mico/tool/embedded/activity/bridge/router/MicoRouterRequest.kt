/*
 * Holds one parsed route request: its id, route URL, params and throttling signature.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge.router

internal data class MicoRouterRequest(
    val requestId: String,
    val route: String,
    val params: Map<String, Any?>,
    val signature: String
)
