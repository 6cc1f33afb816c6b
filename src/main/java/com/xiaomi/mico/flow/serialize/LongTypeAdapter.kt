/*
 * Reads a Long leniently for Gson: null reads as 0, quoted numbers are parsed through BigDecimal,
 * and null is written as 0.
 */
package com.xiaomi.mico.flow.serialize

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.math.BigDecimal

class LongTypeAdapter : TypeAdapter<Long?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Long {
         return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                0L
            }
            JsonToken.STRING -> {
                // Drops any fraction and wraps on overflow: "12.5e1" gives 125, "9.99" gives 9,
                // and non-numeric text throws NumberFormatException.
                BigDecimal(reader.nextString()).toLong()
            }
            else -> {
                reader.nextLong()
            }
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Long?) {
        writer.value(value ?: 0L)
    }
}
