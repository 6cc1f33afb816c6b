/*
 * Identifies a callable by package, optional outer class and name, and gives it value equality and
 * a slash-separated text form. Outside code can only use the two-argument constructor, which
 * leaves the outer class, local and relative fields null.
 */
package app.fqname

class ClassId private constructor(
    private val packageFqName: FqNameWrapper,
    private val outerClass: FqNameWrapper?,
    private val callableName: Name,
    private val local: ClassId2?,
    private val relativeClassName: FqNameWrapper?
) {
    constructor(packageFqName: FqNameWrapper, callableName: Name) : this(
        packageFqName = packageFqName,
        outerClass = null,
        callableName = callableName,
        local = null,
        relativeClassName = null
    )

    companion object {
        private val ROOT_NAME: Name = SpecialNames.ROOT
        private val ROOT_CLASS_ID: FqNameWrapper = FqNameWrapper.child(ROOT_NAME)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassId) return false
        // Only these three fields count, so ids that differ only in local or relativeClassName are
        // equal.
        return (packageFqName == other.packageFqName && outerClass == other.outerClass && callableName == other.callableName)
    }

    /**
     * Uses the same three fields as equals, with a null outer class adding 0, so equal ids hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + packageFqName.hashCode()
        result = 31 * result + (outerClass?.hashCode() ?: 0)
        result = 31 * result + callableName.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        // Package a.b becomes a/b, followed by a slash, then the outer class and a dot if there is
        // one, then the name.
        sb.append(packageFqName.asString().replace('.', '/'))
        sb.append("/")
        if (outerClass != null) {
            sb.append(outerClass)
            sb.append(".")
        }
        sb.append(callableName)
        return sb.toString()
    }
}
