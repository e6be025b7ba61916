/*
 * Holds labels for a primary CTA, a secondary CTA and an image, each empty by default; toString
 * names the type JDSContentCardAccessibility.
 */
package unnamed

data class AccessibilityLabels(
    val primaryCtaAriaLabel: String = "",
    val secondaryCtaAriaLabel: String = "",
    val imageAriaLabel: String = ""
) {
    override fun toString(): String =
        "JDSContentCardAccessibility(primaryCtaAriaLabel=$primaryCtaAriaLabel, secondaryCtaAriaLabel=$secondaryCtaAriaLabel, imageAriaLabel=$imageAriaLabel)"
}
