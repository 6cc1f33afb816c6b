/*
 * Keeps written bytes in one growing array, with a write index where new bytes go, a read index
 * behind it and a mark that discardReadData sets. Reads throw EOFException rather than pass the
 * write index. A caller that runs short can call resetToMark to reread from the mark once more
 * bytes arrive, then call discardReadData to commit what it consumed.
 */
package codec.bytes

import io.github.lantenor.socket.streams.EOFException

/**
 * Growable buffer that is written to and read from in turn.
 */

class ReadWriteBuffer : ByteReader, ByteWriter {
    private var writeIndex = 0
    private var readIndex = 0
    private var markIndex = 0
    private var buffer = UByteArray(32)

    private fun ensureCapacity(additional: Int) {
        if (writeIndex + additional > buffer.size) {
            buffer = buffer.copyOf(buffer.size + additional * 2)
        }
    }
    
    private fun writeBytesRange(bytes: UByteArray, offset: Int, length: Int) {
        ensureCapacity(length)
        val b = buffer
        bytes.copyInto(b, writeIndex, offset, offset + length)
        buffer = b
        writeIndex += length
    }
    
    override fun writeByte(b: UByte) {
        ensureCapacity(1)
        buffer[writeIndex++] = b
    }
    
    @Throws(EOFException::class)
    override fun readByte(): UByte {
        if (readIndex >= writeIndex) throw EOFException()
        return buffer[readIndex++]
    }
    
    fun resetToMark() {
        readIndex = markIndex
    }
    
    @Throws(EOFException::class)
    fun readBytes(count: Int): UByteArray {
        // The bounds check runs before the copy, so a short read leaves readIndex unchanged.
        if (readIndex + count > writeIndex) throw EOFException()
        val result = buffer.copyOfRange(readIndex, readIndex + count)
        readIndex += count
        return result
    }
    
    fun discardReadData() {
        // Start over from the beginning once everything written has been read
        if (readIndex == writeIndex) {
            writeIndex = 0
            readIndex = 0
        }
        markIndex = readIndex
    }
    
    fun writeBytes(bytes: UByteArray) {
        writeBytesRange(bytes, 0, bytes.size)
    }
}
