/*
 * Holds a FAB aria label, empty by default; toString reports it as JDSFABAccessibility.
 */
package unnamed

data class FabAccessibility(
    val ariaLabel: String = "",
) {
    override fun toString(): String = "JDSFABAccessibility(ariaLabel=$ariaLabel)"
}
