/*
 * Accessibility settings for an input, with ariaLabel defaulting to empty.
 */
package unnamed

data class JDSInputAccessibility(
    val ariaLabel: String = ""
)
