/*
 * Extends Flutter's standard message codec so that three parameter classes travel as a one-byte
 * type tag followed by the list from their toList. Reading maps each tag back through the matching
 * fromList, and every other type and value falls through to the standard codec.
 */
package com.xiaomi.mico.bridge.pigeon

import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Pigeon New MessageCodec
 */
internal open class PigeonCodec : StandardMessageCodec() {
    /**
     * If the payload after a known tag is not a list, the as? cast yields null, so the call
     * returns null instead of throwing.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type) {
        pageExposeParams -> {
            (readValue(buffer) as? List<Any?>)?.let { PageExposeParams.fromList(it) }
        }
        itemTrackParams -> {
            (readValue(buffer) as? List<Any?>)?.let { ItemTrackParams.fromList(it) }
        }
        dialogTrackParams -> {
            (readValue(buffer) as? List<Any?>)?.let { DialogTrackParams.fromList(it) }
        }
        else -> super.readValueOfType(type, buffer)
    }

    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is PageExposeParams -> {
                stream.write(pageExposeParams.toInt())
                // The list is written through this same override, so it gets the standard list
                // encoding, and any tagged class nested inside it gets its own tag.
                writeValue(stream, value.toList())
            }
            is ItemTrackParams -> {
                stream.write(itemTrackParams.toInt())
                writeValue(stream, value.toList())
            }
            is DialogTrackParams -> {
                stream.write(dialogTrackParams.toInt())
                writeValue(stream, value.toList())
            }
            else -> super.writeValue(stream, value)
        }
    }

    private companion object {
        const val itemTrackParams: Byte = 130.toByte()
        const val dialogTrackParams: Byte = 131.toByte()
        const val pageExposeParams: Byte = 129.toByte()
    }
}
