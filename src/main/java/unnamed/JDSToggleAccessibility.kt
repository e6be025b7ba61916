/*
 * Immutable holder for a toggle's accessibility label, empty by default.
 */
package unnamed

data class JDSToggleAccessibility(
    val ariaLabel: String = "",
)
