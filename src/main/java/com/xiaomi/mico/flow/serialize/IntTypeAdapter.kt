/*
 * Reads an Int leniently for Gson: null reads as 0, quoted numbers are parsed through BigDecimal,
 * and null is written as 0.
 */
package com.xiaomi.mico.flow.serialize

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.math.BigDecimal

class IntTypeAdapter : TypeAdapter<Int?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Int {
         return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                0
            }
            JsonToken.STRING -> {
                // Drops any fraction and keeps only the low 32 bits on overflow: "3.9" gives 3,
                // while a non-numeric string throws NumberFormatException.
                BigDecimal(reader.nextString()).toInt()
            }
            else -> {
                reader.nextInt()
            }
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Int?) {
        writer.value(value ?: 0)
    }
}
