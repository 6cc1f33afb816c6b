/*
 * A type defined by a lower and an upper SimpleType bound. A subclass picks the delegate, which
 * answers arguments, attributes, constructor, nullability and member scope. toString renders the
 * type through the default descriptor renderer.
 */
package Be

import Fe.SimpleTypeMarker
import ne.DescriptorRenderer
import ne.DescriptorRendererOptions
import ue.MemberScope

abstract class FlexibleType(
    private val lowerBound: SimpleType,
    private val upperBound: SimpleType
) : UnwrappedType(), SimpleTypeMarker {
    fun getLowerBound(): SimpleType = lowerBound

    fun getUpperBound(): SimpleType = upperBound

    /**
     * All five overridden properties are getters that call this on each read, so it runs again for
     * every access.
     */
    abstract fun getDelegate(): SimpleType

    override val arguments: List<*>
        get() = getDelegate().arguments
    override val attributes: TypeAttributes
        get() = getDelegate().attributes
    override val constructor: TypeConstructor
        get() = getDelegate().constructor
    override val isMarkedNullable: Boolean
        get() = getDelegate().isMarkedNullable
    override val memberScope: MemberScope
        get() = getDelegate().memberScope

    override fun toString(): String = DescriptorRenderer.DEFAULT.renderType(this)

    abstract fun renderWith(renderer: DescriptorRenderer, options: DescriptorRendererOptions): String
}
