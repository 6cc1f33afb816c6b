/*
 * Abstract holder of a type usage, an optional visited set and an optional default type.
 * Subclasses supply the getters, replaceType and hashCode.
 */
package Be

import Pd.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/**
 * 记录类型用途、已访问集合与默认类型的属性
 */
internal abstract class AbstractTypeAttributes internal constructor(
    private val howThisTypeIsUsed: TypeUsage,
    private val visited: Set<*>?,
    private val defaultType: SimpleType?
) {

    abstract fun getUsage(): TypeUsage
    abstract fun getDefaultType(): SimpleType?
    abstract fun getVisited(): Set<*>?
    abstract fun replaceType(newType: TypeSubstitution): AbstractTypeAttributes
    /**
     * Redeclared abstract, so every concrete subclass must define its own hashCode.
     */
    abstract override fun hashCode(): Int
}
