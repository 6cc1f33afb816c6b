/*
 * Reads a String for Gson that is never null: JSON null reads as "", booleans become "true" or
 * "false", and null is written as "".
 */
package com.xiaomi.mico.flow.serialize

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class StringTypeAdapter : TypeAdapter<String?>() {
    @Throws(IOException::class)
    override fun read(reader: JsonReader): String {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                ""
            }
            JsonToken.BOOLEAN -> {
                reader.nextBoolean().toString()
            }
            else -> {
                // nextString also takes number tokens and returns their text, so 42 reads as "42";
                // objects or arrays make it throw.
                reader.nextString()
            }
        }
    }

    @Throws(IOException::class)
    override fun write(writer: JsonWriter, value: String?) {
        writer.value(value ?: "")
    }
}
