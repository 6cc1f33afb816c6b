@file:JvmName("TextCheck")

package io.text

import Wg.c_2
import java.io.EOFException

// Checks up to 16 code points of the first 64 bytes for control characters other than whitespace.
fun c_2.isProbablyText(): Boolean {
    return try {
        val prefix = c_2()
        // The copy is capped at 64 bytes, so a shorter source is copied whole.
        val byteCount = size().coerceAtMost(64L)
        l(prefix, 0L, byteCount)

        for (i in 0 until 16) {
            // Running out of bytes before 16 code points counts as text.
            if (prefix.d0()) {
                return true
            }

            val codePoint = prefix.Q()
            if (Character.isISOControl(codePoint) &&
                !Character.isWhitespace(codePoint)
            ) {
                return false
            }
        }
        true
    } catch (e: EOFException) {
        false
    }
}
