/*
 * Two accessibility labels for a button, both empty by default.
 */
package unnamed

data class JDSButtonAccessibility(
    val ariaLabel: String = "",
    val iconAriaLabel: String = ""
)
