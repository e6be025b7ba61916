/*
 * A major.minor.patch version whose parts must each lie in 0..255. The parts are packed into one
 * Int that drives ordering, equality and hashing. Construction throws IllegalArgumentException if
 * any part is out of range.
 */
package unnamed

@SinceKotlin("1.1")
class SemanticVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Comparable<SemanticVersion> {
    companion object {
        @JvmField
        val ZERO = VersionConstants.zero()
    }

    constructor(major: Int, minor: Int) :
            this(major, minor, 0)

    private val packedCode = packVersion(major, minor, patch)

    override fun compareTo(other: SemanticVersion): Int {
        // Packed codes lie in 0..16777215, so the difference cannot overflow. Its sign orders by
        // major, then minor, then patch.
        return packedCode - other.packedCode
    }

    /**
     * Compares field by field without packing, so arguments outside 0..255 are accepted here
     * without throwing.
     */
    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major == major) {
            if (this.minor > minor) return true
            if (this.minor == minor) {
                return this.patch >= patch
            }
        }
        return false
    }

    fun packVersion(major: Int, minor: Int, patch: Int): Int {
        if (major !in 0..255 || minor !in 0..255 || patch !in 0..255) {
            throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
        }

        // Each part takes 8 bits: 1.2.3 packs to 65536 + 512 + 3 = 66051.
        return (major shl 16) + (minor shl 8) + patch
    }

    override fun equals(other: Any?): Boolean =
        (other as? SemanticVersion).let {
            it != null && this.packedCode == it.packedCode
        }

    override fun hashCode(): Int = packedCode

    override fun toString(): String = "$major.$minor.$patch"
}
