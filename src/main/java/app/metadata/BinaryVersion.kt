/*
 * Stores a version as an int array: major, minor and patch come from the first three slots, or -1
 * when a slot is absent, and anything beyond the third slot is kept as extra components. The
 * ordering checks compare only major, minor and patch. Equality and hashing also include the extra
 * components. toString prints leading components up to the first -1. Construction throws when
 * given more than 1024 numbers.
 */
package app.metadata

/**
 * 二进制版本号类
 *
 * 由主版本、次版本、补丁号及可选的附加分量组成，缺失的分量记为 -1。
 */
abstract class BinaryVersion(vararg numbers: Int) {

    val numbers: IntArray = numbers
    val major: Int = numbers.getOrElse(0) { -1 }
    val minor: Int = numbers.getOrElse(1) { -1 }
    private val patch: Int = numbers.getOrElse(2) { -1 }
    /**
     * Example: (1, 2, 3, 4, 5) gives [4, 5]. With three or fewer numbers this is empty. With more
     * than 1024 numbers, construction fails with IllegalArgumentException.
     */
    private val extraComponents: List<Int> =
        if (numbers.size > 3) {
            if (numbers.size > 1024) {
                throw IllegalArgumentException(
                    "BinaryVersion with length more than 1024 are not supported. " +
                        "Provided length ${numbers.size}."
                )
            } else {
                numbers.asList().subList(3, numbers.size).toList()
            }
        } else {
            emptyList()
        }

    // 版本号 >= 指定版本
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        // Compares lexicographically, deciding at the first differing component. For example,
        // 1.4.0 isAtLeast(1, 3, 9) returns true at the minor step. Absent components count as -1,
        // so version 1.4 is not at least 1.4.0.
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        return this.patch >= patch
    }

    // 辅助：通过 BinaryVersion 对象比较
    fun isAtLeast(version: BinaryVersion): Boolean =
        isAtLeast(version.major, version.minor, version.patch)

    // 版本号 <= 指定版本
    fun isAtMost(major: Int, minor: Int, patch: Int): Boolean {
        // Mirror of isAtLeast with the comparisons reversed; extra components are ignored here
        // too.
        if (this.major < major) return true
        if (this.major > major) return false
        if (this.minor < minor) return true
        if (this.minor > minor) return false
        return this.patch <= patch
    }

    override fun equals(other: Any?): Boolean {
        // Requires the same runtime class, so two different subclasses holding identical numbers
        // are never equal.
        if (other === null || javaClass != other.javaClass) return false
        val o = other as BinaryVersion
        return major == o.major &&
            minor == o.minor &&
            patch == o.patch &&
            extraComponents == o.extraComponents
    }

    // 兼容性检查：主版本为 0 时要求次版本完全一致
    protected fun isCompatibleWith(ourVersion: BinaryVersion): Boolean {
        // Example with a non-zero major: this 1.2 against ours 1.5 is compatible, but against 2.0
        // it is not. With major 0, 0.2 against 0.3 is incompatible because minor must match
        // exactly.
        if (major == 0) {
            return ourVersion.major == 0 && minor == ourVersion.minor
        }
        return major == ourVersion.major && minor <= ourVersion.minor
    }

    override fun hashCode(): Int {
        // Uses the same four fields that equals compares, so equal versions produce the same hash.
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extraComponents.hashCode()
        return result
    }

    // 以 "." 连接各分量，遇到缺失分量 (-1) 即停止
    override fun toString(): String {
        val result = ArrayList<Int>()
        for (number in numbers) {
            // Example: [1, -1, 3] prints "1". An empty array, or one starting with -1, prints
            // "unknown".
            if (number == -1) break
            result.add(number)
        }
        if (result.isEmpty()) return "unknown"
        return result.joinToString(".")
    }

    companion object BinaryVersionCompanion
}
