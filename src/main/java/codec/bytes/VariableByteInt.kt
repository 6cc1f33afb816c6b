/*
 * Reads and writes unsigned integers as base-128 digits, lowest seven bits first, where the high
 * bit of each byte means another byte follows.
 */
package codec.bytes

import io.github.lantenor.socket.streams.EOFException

@Throws(EOFException::class)
fun ByteReader.readVariableByteInteger(): UInt {
    var multiplier = 1u
    var value = 0u
    var encodedByte: UInt
    do {
        encodedByte = readByte().toUInt()
        value += (encodedByte and 127u) * multiplier
        // The check runs after each byte is added, so four bytes are accepted and a fifth throws.
        if (multiplier > 128u * 128u * 128u) throw Exception("Malformed Variable Byte Integer")
        multiplier *= 128u
    } while ((encodedByte and 128u) != 0u)
    return value
}

fun ByteWriter.encodeVariableByteInteger(value: UInt): Int {
    var x = value
    var count = 0
    do {
        var encodedByte = x % 128u
        x = x / 128u
        if (x > 0u) encodedByte = encodedByte or 128u
        writeByte(encodedByte.toUByte())
        count++
    } while (x > 0u)
    return count
}
