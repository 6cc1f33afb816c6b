/*
 * Appends bytes to an in-memory array that grows on demand and counts the bytes in use;
 * toByteArray and toString cover only those bytes.
 */
package codec.bytes

class DynamicByteWriter : ByteWriter {
    private var buffer = UByteArray(1024)
    private var size = 0
    
    private fun ensureCapacity(additional: Int) {
        if (size + additional > buffer.size) {
            // The new length is the old length plus twice the requested amount: writing one byte
            // into a full 1024-byte buffer gives 1026 slots.
            buffer = buffer.copyOf(buffer.size + additional * 2)
        }
    }
    
    override fun writeByte(b: UByte) {
        ensureCapacity(1)
        buffer[size++] = b
    }
    
    fun getSize(): Int = size
    
    fun toByteArray(): UByteArray {
        return buffer.copyOfRange(0, size)
    }
    
    fun writeBytes(bytes: UByteArray) {
        ensureCapacity(bytes.size)
        val b = buffer
        bytes.copyInto(b, size, 0, bytes.size)
        buffer = b
        size += bytes.size
    }
    
    fun writeBytesRange(bytes: UByteArray, offset: Int, length: Int) {
        ensureCapacity(length)
        val b = buffer
        bytes.copyInto(b, size, offset, offset + length)
        buffer = b
        size += length
    }
    
    override fun toString(): String {
        return buffer.toByteArray().decodeToString(0, size)
    }
}
