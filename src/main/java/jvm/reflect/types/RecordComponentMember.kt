/*
 * Wraps a record component through reflection helpers. member reloads the accessor on each read,
 * getType wraps the component type in NestedViewHolder, and both throw NoSuchMethodError when a
 * helper returns null.
 */
package jvm.reflect.types

import fe.w_2
import fe.x_2
import java.lang.reflect.Member

class RecordComponentMember(private val recordComponent: Any) : RecordBase(), w_2 {
    override val member: Member
        get() = RecordComponentReflection.loadGetAccessor(recordComponent)
            ?: throw NoSuchMethodError("Can't find `getAccessor` method")
    override fun a(): Boolean = false
    override fun getType(): x_2 =
        NestedViewHolder(RecordComponentReflection.loadGetType(recordComponent)
            ?: throw NoSuchMethodError("Can't find `getType` method"))
}
