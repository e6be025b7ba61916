/*
 * Wraps a single accessibility label for an input-code component. Equality, hashing and the text
 * form all depend on that label alone.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class JDSInputCodeAccessibility (
    val ariaLabel: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSInputCodeAccessibility) return false

        if (ariaLabel != other.ariaLabel) return false

        return true
    }

    override fun hashCode(): Int {
        return ariaLabel.hashCode()
    }

    override fun toString(): String {
        return "JDSInputCodeAccessibility(ariaLabel=$ariaLabel)"
    }
}
