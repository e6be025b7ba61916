/*
 * Immutable holder for one accessibility label of a badge.
 */
package unnamed

data class JDSBadgeAccessibility(val ariaLabel: String = "")
