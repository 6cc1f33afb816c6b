/*
 * Extension functions that walk a JSONArray lazily as a Kotlin sequence of objects, ints or
 * strings.
 */
package com.xiaomi.smarthome.json

import org.json.JSONArray

fun JSONArray.asSequence() = sequence {
    for (i in 0 until this@asSequence.length()) {
        // getJSONObject throws when an element is not an object, while the int and string versions
        // fall back to 0 and an empty string.
        yield(this@asSequence.getJSONObject(i))
    }
}

fun JSONArray.asSequenceInt() = sequence {
    for (i in 0 until this@asSequenceInt.length()) {
        yield(this@asSequenceInt.optInt(i))
    }
}

fun JSONArray.asSequenceString() = sequence {
    for (i in 0 until this@asSequenceString.length()) {
        yield(this@asSequenceString.optString(i))
    }
}
