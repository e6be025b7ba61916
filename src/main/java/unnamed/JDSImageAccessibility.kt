/*
 * Holds an image's accessibility label, which is empty by default.
 */
package unnamed

data class JDSImageAccessibility(
    val ariaLabel: String = "",
)
