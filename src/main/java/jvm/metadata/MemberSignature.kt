/*
 * Models a member signature as a name plus a descriptor, with toString fixed to describe() in
 * every subclass.
 */
package jvm.metadata

sealed class MemberSignature {
    abstract fun describe(): String

    final override fun toString(): String = describe()

    class MethodSignature(val name: String, val desc: String) : MemberSignature() {
        val simpleName: String get() = name
        val descriptor: String get() = desc
        // Equality and hash both use name and desc, as the data-class field signature does
        // automatically.
        override fun hashCode(): Int = name.hashCode() * 31 + desc.hashCode()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MethodSignature) return false
            if (name != other.name) return false
            if (desc != other.desc) return false
            return true
        }

        override fun describe(): String {
            // A method run with descriptor (I)V describes as run:(I)V.
            return simpleName + ":" + descriptor
        }
    }

    data class FieldSignature(val name: String, val desc: String) : MemberSignature() {
        val simpleName: String get() = name
        val descriptor: String get() = desc

        override fun describe(): String {
            return simpleName + descriptor
        }
    }
}
