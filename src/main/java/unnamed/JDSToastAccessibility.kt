/*
 * Holds accessibility labels for toast buttons, each defaulting to an empty string.
 */
package unnamed

data class JDSToastAccessibility(val primaryCtaAriaLabel: String = "", val closeButtonAriaLabel: String = "",
                                 val secondaryCtaAriaLabel: String = "")
