/*
 * Holds one ariaLabel string, empty by default, with a custom toString.
 */
package unnamed

data class CheckboxAccessibility (
    val ariaLabel: String = ""
) {
    override fun toString(): String = "JDSCheckboxAccessibility(ariaLabel=$ariaLabel)"
}
