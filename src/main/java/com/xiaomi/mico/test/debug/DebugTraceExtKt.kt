package com.xiaomi.mico.test.debug

import route.RouteRegistry

/**
 * Registers a RouteRegistry.Callback that overrides none of its members.
 */
fun RouteRegistry.addEmptyCallback() {
    this.addCallback(object : RouteRegistry.Callback {})
}

internal fun RouteRegistry.noOpExtension() {
}
