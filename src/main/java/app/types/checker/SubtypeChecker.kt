/*
 * Holds one check that builds a new checker state with flags false and true and passes it to
 * a_2.a.
 */
package app.types.checker

import Be.UnwrappedType
import app.types.asTypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState
import kotlin.reflect.jvm.internal.impl.types.a_2

object SubtypeChecker {
    fun isSubtype(type: UnwrappedType) : Boolean {
        return a_2.a(
            CheckerStateFactory.createState(false, true),
            type.asTypeProjection(),
            TypeCheckerState.b_2.b_3
        )
    }
}
