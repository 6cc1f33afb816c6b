/*
 * Wraps a primitive Class with no annotations. getType turns the class name into a PrimitiveType
 * through JvmPrimitiveType, returning null for void.
 */
package jvm.reflect.types

import fe.a_2
import fe.v_2
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

class PrimitiveJavaType(private val reflectType: Class<*>) : JavaType(), v_2 {
    override val javaType: Class<*>
        get() = reflectType

    override fun D(): Boolean = false
    override fun getAnnotations(): Collection<a_2> = emptyList()

    // void has no primitive type
    override fun getType(): PrimitiveType? =
        if (javaType == Void.TYPE) null else JvmPrimitiveType.b(javaType.name).i()
}
