/*
 * Value type for one accessibility label: equality, hash and printed form use only ariaLabel,
 * which defaults to an empty string.
 */
package unnamed

class SelectorItemAccessibility(
    val ariaLabel: String = "",
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectorItemAccessibility) return false

        if (ariaLabel != other.ariaLabel) return false

        return true
    }

    override fun hashCode(): Int {
        return ariaLabel.hashCode()
    }

    override fun toString(): String {
        return "JDSSelectorItemAccessibility(ariaLabel=$ariaLabel)"
    }
}
