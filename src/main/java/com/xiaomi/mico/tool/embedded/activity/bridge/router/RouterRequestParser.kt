/*
 * Validates a JSON router request and turns it into a MicoRouterRequest, throwing
 * RouterProtocolException on any problem. parseRequest streams the top-level object with
 * JsonReader and hands the params object to readParams, which reads each value through readValue,
 * parseNumber and readStringArray. Top-level faults carry code 1001 and faults inside params carry
 * 1005. Each exception carries the requestId read so far, so it is null if params comes before
 * requestId. After parsing, the request gets a signature built from the route and the key-sorted
 * params.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge.router

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken

internal object RouterRequestParser {
    private val requestIdRegex = Regex("^[A-Za-z0-9_-]{1,64}$")
    private val paramKeyRegex = Regex("^[A-Za-z][A-Za-z0-9_]{0,63}$")

    @Throws(RouterProtocolException::class)
    fun parseRequest(payload: String): MicoRouterRequest {
        // The limit is in UTF-8 bytes, not characters: 6000 three-byte characters make 18000 bytes
        // and are rejected.
        val payloadSize = payload.toByteArray(Charsets.UTF_8).size
        if (payloadSize > 16384) {
            throw RouterProtocolException(1001)
        }

        var requestId: String? = null
        var route: String? = null
        var params: LinkedHashMap<String, Any>? = null
        val topLevelFields = LinkedHashSet<String>()

        try {
            JsonReader(payload.reader()).use { reader ->
                reader.beginObject()
                while (reader.hasNext()) {
                    val key = reader.nextName()
                    // A repeated top-level key is rejected instead of letting the later value win.
                    if (!topLevelFields.add(key)) {
                        throw RouterProtocolException(1001, requestId)
                    }
                    when (key) {
                        "requestId" -> requestId = reader.readString(1001, requestId)
                        "route" -> route = reader.readString(1001, requestId)
                        "params" -> params = readParams(reader, requestId)
                        else -> throw RouterProtocolException(1001, requestId)
                    }
                }
                reader.endObject()
                // Anything after the closing brace is rejected, so only a single object is
                // accepted.
                if (reader.peek() != JsonToken.END_DOCUMENT) {
                    throw RouterProtocolException(1001, requestId)
                }
            }
        } catch (error: RouterProtocolException) {
            // Rethrown unchanged so a 1005 raised inside params keeps its code instead of being
            // rewrapped as 1001.
            throw error
        } catch (e: Exception) {
            // Malformed JSON and other reader failures all become 1001.
            throw RouterProtocolException(1001, requestId)
        }

        val safeRequestId = requestId
        // The requestId is required and must be 1 to 64 letters, digits, underscores or hyphens.
        if (safeRequestId == null || !requestIdRegex.matches(safeRequestId)) {
            throw RouterProtocolException(1001, requestId)
        }
        val safeRoute = route?.takeIf { it.isNotEmpty() }
            ?: throw RouterProtocolException(1001, requestId)
        // A missing params field is treated as an empty map rather than an error.
        val safeParams = params ?: LinkedHashMap()

        return MicoRouterRequest(
            requestId = safeRequestId,
            route = safeRoute,
            params = safeParams,
            signature = buildCacheKey(safeRoute, safeParams)
        )
    }

    /**
     * Params are sorted by key, so the same params in any JSON order give the same key. For
     * example, route "a" with {n:1, b:true} gives
     * "a|b:java.lang.Boolean=true|n:java.lang.Integer=1". Arrays are written as "[x, y]" with no
     * class name.
     */
    private fun buildCacheKey(route: String, params: Map<String, Any>): String {
        val key = StringBuilder()
        key.append(route)
        params.toSortedMap().forEach { entry ->
            key.append('|').append(entry.key).append(':')
            val value = entry.value
            if (value is Array<*>) {
                key.append(value.joinToString(prefix = "[", postfix = "]"))
            } else {
                key.append(value.javaClass.name).append('=').append(value)
            }
        }
        return key.toString()
    }

    @Throws(RouterProtocolException::class)
    private fun readParams(reader: JsonReader, requestId: String?): LinkedHashMap<String, Any> {
        val params = LinkedHashMap<String, Any>()
        try {
            reader.beginObject()
            while (reader.hasNext()) {
                // Checked before reading the next name, so 32 params pass and a 33rd is rejected.
                if (params.size >= 32) {
                    throw RouterProtocolException(1005, requestId)
                }
                val key = reader.nextName()
                // A key must start with a letter and be at most 64 characters; duplicate keys are
                // rejected.
                if (!paramKeyRegex.matches(key) || params.containsKey(key)) {
                    throw RouterProtocolException(1005, requestId)
                }
                params[key] = readValue(reader, requestId)
            }
            reader.endObject()
        } catch (error: RouterProtocolException) {
            throw error
        } catch (e: Exception) {
            throw RouterProtocolException(1005, requestId)
        }
        return params
    }

    @Throws(RouterProtocolException::class)
    private fun readValue(reader: JsonReader, requestId: String?): Any {
        // Only strings, booleans, numbers and string arrays are accepted; null and nested objects
        // fall to the 1005 branch.
        return when (reader.peek()) {
            JsonToken.STRING -> reader.nextString().also { checkSize(it, requestId) }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // nextString on a NUMBER token returns the literal text, so parseNumber can pick the
            // type itself.
            JsonToken.NUMBER -> parseNumber(reader.nextString(), requestId)
            JsonToken.BEGIN_ARRAY -> readStringArray(reader, requestId)
            else -> throw RouterProtocolException(1005, requestId)
        }
    }

    @Throws(RouterProtocolException::class)
    private fun parseNumber(source: String, requestId: String?): Any {
        // A decimal point or exponent makes a Double, and overflow such as "1e400" is rejected as
        // infinite. Otherwise the value is an Int if it fits and a Long if not: "3000000000"
        // becomes a Long, and anything beyond Long is rejected.
        if (source.contains('.') || source.contains('e', ignoreCase = true)) {
            val value = source.toDoubleOrNull()
            if (value == null || value.isInfinite() || value.isNaN()) {
                throw RouterProtocolException(1005, requestId)
            }
            return value
        }
        return source.toIntOrNull()
            ?: source.toLongOrNull()
            ?: throw RouterProtocolException(1005, requestId)
    }

    @Throws(RouterProtocolException::class)
    private fun readStringArray(reader: JsonReader, requestId: String?): Array<String> {
        val items = ArrayList<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            // At most 50 elements are allowed, and a non-string element fails in readString with
            // 1005.
            if (items.size >= 50) {
                throw RouterProtocolException(1005, requestId)
            }
            items.add(reader.readString(1005, requestId).also { checkSize(it, requestId) })
        }
        reader.endArray()
        return items.toTypedArray()
    }

    @Throws(RouterProtocolException::class)
    private fun JsonReader.readString(code: Int, requestId: String?): String {
        if (peek() != JsonToken.STRING) {
            throw RouterProtocolException(code, requestId)
        }
        return nextString()
    }

    @Throws(RouterProtocolException::class)
    private fun checkSize(value: String, requestId: String?) {
        // Each string value and array element is limited to 4096 UTF-8 bytes.
        if (value.toByteArray(Charsets.UTF_8).size > 4096) {
            throw RouterProtocolException(1005, requestId)
        }
    }
}
