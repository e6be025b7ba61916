/*
 * Wraps one string with value semantics: equality, hashing and printed form all depend on it
 * alone.
 */
package unnamed

class VerbatimTtsAnnotation(
    val verbatim: String
) : AbstractStableBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check smart-casts other, so its verbatim field can be compared.
        if (other !is VerbatimTtsAnnotation) return false

        if (verbatim != other.verbatim) return false

        return true
    }

    override fun hashCode(): Int {
        return verbatim.hashCode()
    }

    override fun toString(): String {
        return "VerbatimTtsAnnotation(verbatim=$verbatim)"
    }
}
