/*
 * Reader helpers that move characters through a fixed-size buffer until read reports end of
 * stream, counting what was written.
 */
package io.util

import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.io.Writer

@Throws(IOException::class)
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var charsCopied: Long = 0
    val buffer = CharArray(bufferSize)
    var chars = read(buffer)
    // read returns -1 at end of input; a zero-length read just loops again.
    while (chars >= 0) {
        out.write(buffer, 0, chars)
        charsCopied += chars
        chars = read(buffer)
    }
    return charsCopied
}

@Throws(IOException::class)
fun Reader.readText(): String {
    val buffer = StringWriter()
    // Copies everything into an in-memory writer, so the whole text must fit in memory.
    copyTo(buffer)
    return buffer.toString()
}
