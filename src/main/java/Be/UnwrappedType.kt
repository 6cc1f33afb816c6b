/*
 * Sealed base whose final unwrap cannot be overridden. Each subclass must produce copies with a
 * new nullability, new attributes, or refinement by the given refiner.
 */
package Be

import kotlin.reflect.jvm.internal.impl.types.checker.c_2

/**
 * 已展开的类型，[unwrap] 返回自身
 */
sealed class UnwrappedType : AbstractKotlinType() {
    final override fun unwrap(): UnwrappedType = this

    abstract fun makeNullableAs(newNullability: Boolean): UnwrappedType
    abstract fun replaceAttributes(newAttributes: TypeAttributes): UnwrappedType
    abstract fun refine(kotlinTypeRefiner: c_2): UnwrappedType
}
