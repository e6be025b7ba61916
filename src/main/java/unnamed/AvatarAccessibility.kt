package unnamed

/** Accessibility text of an avatar, as the avatar attributes and the engine pass it. */
data class AvatarAccessibility(
    val ariaLabel: String = ""
)
