/*
 * Stream helpers that copy bytes through a reusable buffer until end of stream, returning the byte
 * count or the collected bytes.
 */
package io.util

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

@Throws(IOException::class)
fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

@Throws(IOException::class)
fun InputStream.readBytes(): ByteArray {
    // Starts with at least 8192 bytes of capacity, or more if available() estimates more; the
    // buffer still grows past this as needed.
    val buffer = ByteArrayOutputStream(maxOf(8192, this.available()))
    copyTo(buffer)
    return buffer.toByteArray()
}
