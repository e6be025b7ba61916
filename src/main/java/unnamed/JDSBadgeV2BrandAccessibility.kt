/*
 * Wraps a brand badge's accessibility label with hand-written value semantics: two instances are
 * equal exactly when their labels match, and the hash depends on the label alone.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class JDSBadgeV2BrandAccessibility(
    val ariaLabel: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSBadgeV2BrandAccessibility) return false

        if (ariaLabel != other.ariaLabel) return false

        return true
    }

    override fun hashCode(): Int {
        return ariaLabel.hashCode()
    }

    override fun toString(): String {
        return "JDSBadgeV2BrandAccessibility(" +
                "ariaLabel=$ariaLabel)"
    }
}
