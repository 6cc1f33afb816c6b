/*
 * Base for wrappers around java.lang.reflect.Type. The create factory picks the subclass from the
 * kind of type, and equality, hashing and toString all use the wrapped javaType.
 */
package jvm.reflect.types

import fe.a_2
import fe.x_2
import app.fqname.c_2
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class JavaType : x_2 {
    companion object TypeFactory {
        // Wraps a reflection type in the matching JavaType subclass
        fun create(type: Type): JavaType =
            when {
                // Primitives are checked first. Class arrays and generic arrays both become
                // GenericArrayJavaType, and all other types go to NestedViewHolder.
                type is Class<*> && type.isPrimitive -> PrimitiveJavaType(type)
                type is GenericArrayType || (type is Class<*> && type.isArray) ->
                    GenericArrayJavaType(type)
                type is WildcardType -> WildcardJavaType(type)
                else -> NestedViewHolder(type)
            }

    }

    protected abstract val javaType: Type

    /**
     * This returns the first annotation whose b()?.a() equals fqName, or null if none matches.
     */
    override fun d(fqName: c_2): a_2? = getAnnotations().find { it.b()?.a() == fqName }
    override fun equals(other: Any?) = other is JavaType && javaType == other.javaType
    override fun hashCode() = javaType.hashCode()
    override fun toString() = "${javaClass.name}: $javaType"
}
