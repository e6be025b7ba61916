package unnamed

/**
 *  Data class to get accessibility properties
 */
data class JDSSliderAccessibility(
    val ariaLabel: String = ""
)
