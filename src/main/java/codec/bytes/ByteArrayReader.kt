/*
 * Reads bytes in order from a fixed unsigned byte array, moving a single cursor forward and
 * throwing EOFException at the end of the data.
 */
package codec.bytes

import io.github.lantenor.socket.streams.EOFException

class ByteArrayReader(private val data: UByteArray) : ByteReader {
    private var position = 0
    val remaining: Int get() = data.size - position

    override fun readByte(): UByte {
        if (position >= data.size) throw EOFException()
        return data[position++]
    }
    
    @Throws(EOFException::class)
    fun readBytes(count: Int): UByteArray {
        // copyOfRange throws when the range runs past the end of the data
        try {
            // position moves only after the copy succeeds, so a failed read leaves the cursor
            // where it was.
            val result = data.copyOfRange(position, position + count)
            position += count
            return result
        } catch (e: IndexOutOfBoundsException) {
            throw EOFException()
        }
    }
    
    @Throws(EOFException::class)
    fun readRemainingBytes(): UByteArray {
        return readBytes(remaining)
    }
}
