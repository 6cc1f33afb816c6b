/*
 * Attaches an origin to an unwrapped type by wrapping it in an origin-carrying simple or flexible
 * type. The origin is taken from the given type's attached type when that type is a
 * DelegatingType.
 */
package Be

import Bd.ValueCallback2

/**
 * 若类型是 [DelegatingType]，返回其附带的类型
 * 否则返回 null
 */
fun AbstractKotlinType.unwrapOrigin(): AbstractKotlinType? =
    (this as? DelegatingType)?.attachedType

/**
 * 将类型通过原点类型进行包装
 */
fun UnwrappedType.withOrigin(origin: AbstractKotlinType): UnwrappedType =
    replaceOrigin(origin.unwrapOrigin())

/**
 * 将类型通过转换器映射后的原点类型进行包装
 */
fun UnwrappedType.withTransformedOrigin(
    origin: AbstractKotlinType,
    transform: ValueCallback2
): UnwrappedType =
    replaceOrigin(origin.unwrapOrigin()?.let { transform.invoke(it) as AbstractKotlinType? })

fun UnwrappedType.replaceOrigin(origin: AbstractKotlinType?): UnwrappedType = when {
    // An already wrapped type is rewrapped from its origin property, so wrappers do not stack on
    // each other.
    this is DelegatingType -> this.origin.replaceOrigin(origin)
    // A null origin, or one equal to this type, leaves the type as it is.
    origin == null || origin == this -> this
    this is SimpleType -> OriginSimpleType(this, origin)
    this is FlexibleType -> OriginFlexibleType(this, origin)
    else -> throw NoWhenBranchMatchedException()
}
