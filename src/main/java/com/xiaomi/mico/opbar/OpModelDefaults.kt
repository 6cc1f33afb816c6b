package com.xiaomi.mico.opbar

import java.util.concurrent.atomic.AtomicLong

/** Defaults of the operation models that the server may leave out. */
internal object OpModelDefaults {
    private val lastId = AtomicLong()

    /** A model without an id gets one of its own, so no two share a list key. */
    fun defaultId(): Long = lastId.incrementAndGet()
}
