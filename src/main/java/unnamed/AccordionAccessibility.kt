/*
 * Holds the accessibility label for an accordion button, printed by a custom toString.
 */
package unnamed

data class AccordionAccessibility(
    /*ARIA ACCESSIBILITY LABEL*/
    val buttonAriaLabel: String = ""
) {
    override fun toString(): String = "JDSAccordionAccessibility(buttonAriaLabel=$buttonAriaLabel)"
}
