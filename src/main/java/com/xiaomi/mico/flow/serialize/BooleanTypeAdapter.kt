/*
 * Reads a boolean leniently for Gson: JSON null becomes false and a string is converted from its
 * text instead of being rejected. Writing replaces null with false.
 */
package com.xiaomi.mico.flow.serialize

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class BooleanTypeAdapter : TypeAdapter<Boolean?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                false
            }
            JsonToken.STRING -> {
                // toBoolean is true only for "true" in any case; "1", "yes" or "" give false.
                reader.nextString().toBoolean()
            }
            else -> {
                reader.nextBoolean()
            }
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: Boolean?) {
        writer.value(value ?: false)
    }


}
