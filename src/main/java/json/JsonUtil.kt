package json

import com.google.gson.JsonParser

/** JSON helpers for arguments and stats parameters handed around as strings. */
object JsonUtil {

    /**
     * The top-level members of a JSON object as a map, each value read as [valueType]; an empty map
     * for a null, blank or malformed text, or one that is no object.
     */
    @JvmStatic
    fun <T> jsonToMap(json: String?, valueType: Class<T>): HashMap<String, T> {
        val result = HashMap<String, T>()
        if (json.isNullOrBlank()) return result
        val root = try {
            JsonParser.parseString(json)
        } catch (e: RuntimeException) {
            return result
        }
        if (!root.isJsonObject) return result
        val gson = com.google.gson.Gson()
        for ((key, value) in root.asJsonObject.entrySet()) {
            gson.fromJson(value, valueType)?.let { result[key] = it }
        }
        return result
    }
}
