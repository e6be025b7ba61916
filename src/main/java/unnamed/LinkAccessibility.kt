/*
 * Wraps a single aria label string with value equality.
 */
package unnamed

class LinkAccessibility (
    val ariaLabel: String = ""
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkAccessibility) return false


        if (this.ariaLabel != other.ariaLabel) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is exactly the label's hash, so equal labels always hash equal.
        return this.ariaLabel.hashCode()
    }
override fun toString(): String {
        return "JDSLinkAccessibility(ariaLabel=$ariaLabel)"
    }
}
