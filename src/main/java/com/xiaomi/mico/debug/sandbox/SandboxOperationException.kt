/*
 * IllegalStateException subtype for failed sandbox operations, optionally carrying the underlying
 * cause.
 */
package com.xiaomi.mico.debug.sandbox

internal class SandboxOperationException(message: String, cause: Throwable? = null) :
    IllegalStateException(message, cause)
