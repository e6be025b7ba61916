/*
 * Accessibility data for a radio button: an aria label, empty by default.
 */
package unnamed

public data class JDSRadioButtonAccessibility (
    val ariaLabel: String = ""
)
