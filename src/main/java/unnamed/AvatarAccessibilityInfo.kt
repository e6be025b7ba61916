package unnamed

/** Accessibility text of the information avatar. */
data class AvatarAccessibilityInfo(
    val ariaLabel: String = "",
)
