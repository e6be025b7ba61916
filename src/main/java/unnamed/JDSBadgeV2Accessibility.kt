/*
 * Data holder carrying a badge's accessibility label, which defaults to empty.
 */
package unnamed

public data class JDSBadgeV2Accessibility(
    val ariaLabel: String = "",
)
