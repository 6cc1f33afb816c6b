package com.xiaomi.mico.test.debug

/**
 * Registers a Ch.a_2 object that overrides none of its members.
 */
fun Bh.a_2.addEmptyCallback() {
    this.a(object : Ch.a_2 {})
}

internal fun Bh.a_2.noOpExtension() {
}
