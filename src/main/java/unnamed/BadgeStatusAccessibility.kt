/*
 * Holds one ariaLabel string, empty by default, with a custom toString.
 */
package unnamed

data class BadgeStatusAccessibility(
    val ariaLabel: String = ""
) {
    override fun toString(): String = "JDSBadgeV2StatusAccessibility(ariaLabel=$ariaLabel)"
}
