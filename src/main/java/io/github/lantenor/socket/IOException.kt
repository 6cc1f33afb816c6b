/*
 * Open exception with an optional message; it extends Exception, not java.io.IOException, so
 * catches of that type miss it.
 */
package io.github.lantenor.socket

open class IOException(message: String? = null) : Exception(message)
