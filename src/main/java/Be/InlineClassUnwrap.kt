/*
 * Finds the type an inline or value class type stands for by recursing through underlying types. A
 * shared set of visited type constructors stops cycles by returning null. A constructor that
 * computes a supertype is resolved through that supertype first. Otherwise an inline class
 * recurses into its underlying property type, and any other type is its own answer. At each level,
 * nullability of the outer type is carried onto the result.
 */
package Be

import Fe.DynamicTypeMarker
import Fe.KotlinTypeMarker
import Fe.TypeConstructorMarker
import java.util.HashSet

/**
 * Inline class/value class 的底层类型
 */
fun TypeSystemCommonBackendContext.getUnderlyingType(inlineClassType: KotlinTypeMarker): KotlinTypeMarker? {
    // A fresh set per top-level call keeps separate lookups from sharing visited state.
    return findUnderlyingType(inlineClassType, hashSetOf())
}

private fun TypeSystemCommonBackendContext.findUnderlyingType(
    inlineClassType: KotlinTypeMarker,
    visitedConstructors: HashSet<TypeConstructorMarker>
): KotlinTypeMarker? {
    val typeConstructor = inlineClassType.typeConstructor()
    // 构造器已访问过说明存在循环，停止展开
    if (!visitedConstructors.add(typeConstructor)) {
        return null
    }

    typeConstructor.computeSupertype()?.let { supertype ->
        val underlyingType = supertype.supertypeType()
        // A null from deeper recursion, caused by a cycle or a missing type, propagates straight
        // up.
        val nextUnderlyingType = findUnderlyingType(underlyingType, visitedConstructors) ?: return null

        val underlyingTypeIsFlexibleAndMadeNullable =
            underlyingType.typeConstructor().isInlineClass() ||
                    (underlyingType is DynamicTypeMarker && underlyingType.isDynamicNullable())
        return when {
            nextUnderlyingType is DynamicTypeMarker && nextUnderlyingType.isDynamicNullable() && inlineClassType.isMarkedNullable() &&
                    underlyingTypeIsFlexibleAndMadeNullable -> underlyingType.makeNullable()
            // A non-nullable inner result under a required-nullable outer type is made nullable,
            // so the outer nullability is not lost.
            !nextUnderlyingType.isMarkedNullable() && inlineClassType.isRequiredNullable() -> nextUnderlyingType.makeNullable()
            else -> nextUnderlyingType
        }
    }

    if (typeConstructor.isInlineClass()) {
        val underlyingPropertyType = inlineClassType.getUnderlyingTypeOf() ?: return null
        val underlyingType = findUnderlyingType(underlyingPropertyType, visitedConstructors) ?: return null
        // A nullable inline class over Int yields Int?. If the inner type is already nullable, or
        // a nullable dynamic type, the inline class type itself is returned instead.
        return if (inlineClassType.isMarkedNullable()) {
            if (underlyingType.isMarkedNullable() ||
                (underlyingType is DynamicTypeMarker && underlyingType.isDynamicNullable())) inlineClassType
            else underlyingType.makeNullable()
        } else {
            underlyingType
        }
    }

    // Types with no computed supertype that are not inline classes end the recursion unchanged.
    return inlineClassType
}
