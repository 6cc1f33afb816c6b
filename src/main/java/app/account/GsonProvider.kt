/*
 * Holds one shared Gson that parses untyped JSON numbers as LazilyParsedNumber, keeping their
 * exact text instead of turning them into Double.
 */
package app.account

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy

object GsonProvider {
    private val gson: Gson =
        GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create()

    fun getGson() = gson
}
