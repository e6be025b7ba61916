package unnamed

/** Accessibility text of the avatar progress ring. */
data class ProgressRingAccessibility(
    val ariaLabel: String = "",
)
