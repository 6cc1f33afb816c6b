/*
 * Wraps an FqNameUnsafe, passing name queries through to it and basing equality and hashing on it
 * alone, while caching a parent wrapper. Children made with the instance child(name) record this
 * wrapper as their parent. Other wrappers work out their parent on the first parent() call and
 * keep it. The cache is @Transient, so Java serialization drops it and it is rebuilt when needed.
 */
package app.fqname

class FqNameWrapper {

    private val fqName: FqNameUnsafe

    @Transient
    private var parent: FqNameWrapper? = null

    companion object {
        @JvmField
        val ROOT = FqNameWrapper("")

        /**
         * Builds a one-segment top-level name with no cached parent, unlike the instance child,
         * which extends this name.
         */
        fun child(shortName: Name): FqNameWrapper {
            return FqNameWrapper(FqNameUnsafe.topLevel(shortName))
        }
    }

    constructor(fqName: String) {
        // The unsafe name keeps a reference back to this wrapper
        this.fqName = FqNameUnsafe(fqName, this)
    }

    constructor(fqName: FqNameUnsafe) {
        this.fqName = fqName
    }

    private constructor(fqName: FqNameUnsafe, parent: FqNameWrapper) {
        this.fqName = fqName
        this.parent = parent
    }

    fun asString(): String {
        return fqName.asString()
    }

    fun child(name: Name): FqNameWrapper {
        return FqNameWrapper(this.fqName.child(name), this)
    }

    fun isRoot(): Boolean {
        return fqName.isRoot()
    }

    fun parent(): FqNameWrapper {
        var parent = parent
        if (parent != null) {
            return parent
        }
        // Reached only when nothing is cached; a root has no parent, so this throws.
        if (isRoot()) {
            throw IllegalStateException("root")
        }
        // Stores the new wrapper so later calls return the same instance.
        return FqNameWrapper(this.fqName.parent()).also { this@FqNameWrapper.parent = it }
    }

    fun pathSegments(): List<Name> {
        return fqName.pathSegments()
    }

    /**
     * The cached parent is not compared, so wrappers reached by different routes are equal when
     * their names are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FqNameWrapper) return false
        if (fqName != other.fqName) return false
        return true
    }

    fun shortName(): Name {
        return fqName.shortName()
    }

    fun firstSegment(): Name {
        return fqName.firstSegment()
    }

    fun startsWith(segment: Name): Boolean {
        return fqName.startsWith(segment)
    }

    override fun hashCode(): Int {
        return fqName.hashCode()
    }

    fun getFqNameUnsafe(): FqNameUnsafe {
        return fqName
    }

    override fun toString(): String {
        return fqName.toString()
    }
}
