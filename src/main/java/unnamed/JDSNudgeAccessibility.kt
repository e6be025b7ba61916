/*
 * Holds three accessibility labels for a nudge's primary action, secondary action and close
 * button, each defaulting to an empty string, with value equality written by hand.
 */
package unnamed

class JDSNudgeAccessibility(
    val primaryCtaAriaLabel: String = "",
    val closeButtonAriaLabel: String = "",
    val secondaryCtaAriaLabel: String = ""
) {
    /**
     * Two instances are equal only when all three labels match as strings, and an object that is
     * not a JDSNudgeAccessibility is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JDSNudgeAccessibility) return false

        if (primaryCtaAriaLabel != other.primaryCtaAriaLabel) return false
        if (closeButtonAriaLabel != other.closeButtonAriaLabel) return false
        if (secondaryCtaAriaLabel != other.secondaryCtaAriaLabel) return false

        return true
    }

    /**
     * Combines the three label hashes in the same field order with multiplier 31, so instances
     * that equals treats as the same also hash alike.
     */
    override fun hashCode(): Int {
        var result = primaryCtaAriaLabel.hashCode()
        result = 31 * result + closeButtonAriaLabel.hashCode()
        result = 31 * result + secondaryCtaAriaLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "JDSNudgeAccessibility(primaryCtaAriaLabel=$primaryCtaAriaLabel, closeButtonAriaLabel=$closeButtonAriaLabel, secondaryCtaAriaLabel=$secondaryCtaAriaLabel)"
    }
}
