/*
 * Byte output stream whose getBuffer hands back the internal array itself, including unused
 * capacity past size().
 */
package io.util

import java.io.ByteArrayOutputStream

internal class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray {
        return buf
    }
}
