/*
 * Thrown during parsing with a result code and, when known, the request id.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge.router

internal class RouterProtocolException(
    val code: Int,
    val requestId: String? = null
) : Exception()
