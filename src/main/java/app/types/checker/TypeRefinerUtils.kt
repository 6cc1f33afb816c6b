/*
 * Maps each type through h_5 on the receiver, keeping input order, and defines a logger key.
 */
package app.types.checker

import app.keys.NamedKey
import Be.AbstractKotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.c_2

fun c_2.refineTypes(types: Iterable<AbstractKotlinType>) : List<AbstractKotlinType> {
    return types.map { h_5(it) }
}

val logger : NamedKey = NamedKey("KotlinTypeRefiner")
