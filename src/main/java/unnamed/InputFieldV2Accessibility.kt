/*
 * Holds two aria labels, both empty by default; toString reports them as
 * JDSInputFieldV2Accessibility.
 */
package unnamed

data class InputFieldV2Accessibility(
    val dynamicButtonAriaLabel: String = "",
    val ariaLabel: String = ""
) {
    override fun toString(): String =
        "JDSInputFieldV2Accessibility(dynamicButtonAriaLabel=$dynamicButtonAriaLabel, ariaLabel=$ariaLabel)"
}
