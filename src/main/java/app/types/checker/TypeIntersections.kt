/*
 * Merges a collection of types into one. It keeps plain types as they are and takes the lower
 * bound of flexible ones. Any nullable input gives an error type instead of a merge.
 */
package app.types.checker

import app.supplier.ErrorTypeFactory
import Be.FlexibleType
import Be.SimpleType
import Be.UnwrappedType
import app.types.isEmpty
import app.types.isNullable
import app.types.prepareIntersections
import app.types.upper
import kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

fun intersectTypes(types: Collection<UnwrappedType>): UnwrappedType {
    val size = types.size
    if (size == 0) {
        // An empty collection has nothing to merge and is rejected.
        throw IllegalStateException("Expected some types")
    }
    if (size == 1) {
        return types.single()
    }
    var nullable = false
    val simpleTypes = mutableListOf<SimpleType>()
    var hasFlexible = false
    types.forEach { unwrappedType ->
        nullable = nullable || isNullable(unwrappedType)
        val simpleType = when (unwrappedType) {
            is SimpleType -> unwrappedType
            is FlexibleType -> {
                // This return leaves intersectTypes itself, because forEach is inline, so an empty
                // flexible type becomes the whole result.
                if (unwrappedType.isEmpty()) return unwrappedType
                hasFlexible = true
                unwrappedType.lowerBound
            }
        }
        simpleTypes.add(simpleType)
    }
    return if (!nullable) {
        if (!hasFlexible) TypeIntersector.d(simpleTypes)
        else {
            // Flexible types: intersect the lower and the upper bounds separately
            val upperTypes = types.map { it.upper() }
            prepareIntersections(TypeIntersector.d(simpleTypes), TypeIntersector.d(upperTypes))
        }
    } else {
        // The message is the input list's string form.
        ErrorTypeFactory.createErrorType(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, types.toString())
    }
}
