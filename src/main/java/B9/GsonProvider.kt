/*
 * Holds one Gson, built lazily with custom adapters for int, long, boolean and String, nulls
 * serialized and untyped numbers read as BigDecimal, and wraps it in conversion helpers. Each
 * parse helper catches any exception, prints it and falls back to an empty list, an empty map or
 * null. toJsonString falls back to an empty string. The convert helpers reach the target type by
 * serializing to JSON and parsing it back, so they go through the same adapters and fallbacks.
 */
package B9

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.flow.serialize.BooleanTypeAdapter
import com.xiaomi.mico.flow.serialize.IntTypeAdapter
import com.xiaomi.mico.flow.serialize.LongTypeAdapter
import com.xiaomi.mico.flow.serialize.StringTypeAdapter
import java.lang.reflect.Type

/**
 * 单例 Gson，提供常用的类型转换 API。
 */
object GsonProvider {

    /**
     * Kotlin's default lazy is synchronized, so createGson runs once, on the first read of gson.
     */
    private val gsonLazy: Lazy<Gson> = lazy { createGson() }
    val gson: Gson
        get() = gsonLazy.value

    private fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter())
            .registerTypeAdapter(String::class.java, StringTypeAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
            .serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.BIG_DECIMAL)
            .create()
    }

    /**
     * Builds the runtime Type for java.util.List<cls>, which a plain Class cannot express because
     * of erasure.
     */
    fun listType(cls: Class<*>): Type =
        TypeToken.getParameterized(MutableList::class.java, cls).type

    fun mapType(kCls: Class<*>, vCls: Class<*>): Type =
        TypeToken.getParameterized(HashMap::class.java, kCls, vCls).type


    /** JSON 字符串 -> List<cls> */
    fun <T> fromJsonList(text: String?, cls: Class<T>): List<T> {
        return try {
            // Gson returns null for null or empty text and for JSON null; the elvis below turns
            // that into an empty list as well.
            gson.fromJson<List<T>>(text, listType(cls))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: emptyList()
    }

    /** JSON 字符串 -> Map<String, vCls> */
    fun <V> fromJsonMap(text: String?, vCls: Class<V>): HashMap<String, V> {
        return try {
            // Keys are always typed as String, so a caller picks only the value class.
            gson.fromJson<HashMap<String, V>>(text, mapType(String::class.java, vCls))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: hashMapOf()
    }

    /** JSON 字符串 -> cls */
    fun <T> fromJsonObject(text: String?, cls: Class<T>): T? {
        return try {
            // Null comes back for null, empty or JSON null input as well as on a parse failure.
            gson.fromJson(text, cls)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Object -> JSON 字符串 */
    fun toJsonString(value: Any?): String {
        return try {
            gson.toJson(value)
        } catch (e: Exception) {
            // The empty string fallback makes the convert helpers then parse "" and yield an empty
            // list or null.
            e.printStackTrace()
            ""
        }
    }

    /** Object -> List<cls> */
    fun <T> convertToList(value: Any?, cls: Class<T>): List<T> =
        fromJsonList(toJsonString(value), cls)

    /** Object -> cls */
    fun <T> convertToObject(value: Any?, cls: Class<T>): T? =
        fromJsonObject(toJsonString(value), cls)
}
