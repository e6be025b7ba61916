/*
 * Holds one accessibility label, empty by default; toString reports it as
 * JDSFABInternalAccessibility.
 */
package unnamed

data class AccessibilityInternal(val ariaLabel: String = "") {
    override fun toString(): String = "JDSFABInternalAccessibility(ariaLabel=$ariaLabel)"
}
