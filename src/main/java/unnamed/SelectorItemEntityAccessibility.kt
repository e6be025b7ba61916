/*
 * Wraps one accessibility label string with value semantics, so two instances are equal exactly
 * when their labels match.
 */
package unnamed

public class SelectorItemEntityAccessibility(public val ariaLabel: String = "") {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SelectorItemEntityAccessibility) {
            return false
        }

        val that = other

        if (ariaLabel != that.ariaLabel) {
            return false
        }

        return true
    }

    /**
     * Uses only the label, consistent with equals, as hashed collections require.
     */
    public override fun hashCode(): Int = ariaLabel.hashCode()

    public override fun toString(): String = "JDSSelectorItemsEntityAccessibility(ariaLabel=$ariaLabel)"

}
