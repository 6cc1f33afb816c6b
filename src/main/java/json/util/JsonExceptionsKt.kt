/*
 * Builds Gson JsonParseExceptions for a required property that is missing or null during a
 * streaming read, putting the reader's current path into the message. It also exposes a cached
 * Metadata class object and a shared sentinel object.
 */
package json.util

import com.google.gson.JsonParseException
import com.google.gson.stream.JsonReader

private val metadataClass: Class<Metadata> = Metadata::class.java

/**
 * A plain Object whose only distinguishing feature is its identity: under default equals it
 * matches nothing but itself.
 */
private val placeholder: Any = Any()

public fun getMetadataClass(): Class<Metadata> = metadataClass

public fun getPlaceholder(): Any = placeholder

public fun createMissingValueException(propertyLabel: String?, propertyName: String?,
                                       reader: JsonReader): JsonParseException {
    val error: String
    // getPath gives the reader's position at the moment of this call, for example $.items[2].
    val path = reader.getPath()
    // If both names match, including when both are null, only one is printed. Otherwise label
    // "userId" and name "user_id" at $.data yield "Required value 'userId' (JSON name 'user_id')
    // missing at $.data".
    if (propertyName == propertyLabel) {
        val format = "Required value \'%s\' missing at %s"
        error = String.format(format, *arrayOf(propertyLabel, path))
    } else {
        val format = "Required value \'%s\' (JSON name \'%s\') missing at %s"
        error = String.format(format, *arrayOf(propertyLabel, propertyName,
                path))
    }
    return JsonParseException(error)
}

public fun createNullValueException(propertyName: String, jsonName: String,
                                    reader: JsonReader): JsonParseException {
    val error: String
    val path = reader.getPath()
    // Uses the same rule as above: the JSON name is added only when it differs from propertyName.
    if (jsonName == propertyName) {
        val format = "Non-null value \'%s\' was null at %s"
        error = String.format(format, *arrayOf(propertyName, path))
    } else {
        val format = "Non-null value \'%s\' (JSON name \'%s\') was null at %s"
        error = String.format(format, *arrayOf(propertyName, jsonName,
                path))
    }
    return JsonParseException(error)
}
