package unnamed

/** Accessibility texts of a content block's calls to action. */
data class ContentBlockAccessibility(
    val primaryCtaAriaLabel: String = "",
    val secondaryCtaAriaLabel: String = "",
)
