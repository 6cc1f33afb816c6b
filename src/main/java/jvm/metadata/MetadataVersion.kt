/*
 * Holds a metadata version with a strict flag and checks it against a limit derived from a
 * language version. isCompatible lifts that limit to at least CURRENT when strict or NEXT
 * otherwise, then accepts this version unless it is above the limit by major and minor or is 1.0
 * or 0.x.
 */
package jvm.metadata

import app.metadata.BinaryVersion

class MetadataVersion(
    versionArray: IntArray,
    private val strict: Boolean,
) : BinaryVersion(*versionArray.copyOf()) {

    constructor(vararg numbers: Int) : this(numbers, strict = false)

    val isStrict: Boolean
        get() = strict

    fun isCompatible(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        return if (major == 2 && minor == 0 && CURRENT.major == 1 && CURRENT.minor == 8) {
            true
        } else isAtMost(metadataVersionFromLanguageVersion.toCompatible(strict))
    }

    private fun isAtMost(other: MetadataVersion): Boolean {
        if (major == 1 && minor == 0) return false
        if (major == 0) return false
        // Example: non-strict, a limit of 1.9 is lifted to NEXT 2.2, so 2.2.5 passes and 2.3.0
        // fails; patch is ignored.
        return !isGreaterThan(other)
    }

    private fun isGreaterThan(other: MetadataVersion): Boolean {
        if (major > other.major) return true
        if (major < other.major) return false
        return minor > other.minor
    }

    fun toCompatible(isStrict: Boolean): MetadataVersion {
        val latestCompatibleVersion = if (isStrict) CURRENT else NEXT
        return if (latestCompatibleVersion.isGreaterThan(this)) {
            latestCompatibleVersion
        } else {
            this
        }
    }

    /**
     * 1.9 rolls over to 2.0.0; otherwise minor goes up and patch resets, so CURRENT 2.1.0 gives
     * NEXT 2.2.0.
     */
    fun nextVersion(): MetadataVersion {
        return if (major == 1 && minor == 9) MetadataVersion(2, 0, 0) else MetadataVersion(
            major,
            minor + 1,
            0
        )
    }

    companion object {

        @JvmField
        val CURRENT = MetadataVersion(2, 1, 0)

        @JvmField
        val NEXT = CURRENT.nextVersion()

        @JvmField
        val UNKNOWN = MetadataVersion()
    }
}
