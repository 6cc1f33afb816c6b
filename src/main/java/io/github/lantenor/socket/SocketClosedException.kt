/*
 * Subtype of this package's IOException with an optional message, so catching that IOException
 * also catches it.
 */
package io.github.lantenor.socket

class SocketClosedException(message: String? = null) : IOException(message)
