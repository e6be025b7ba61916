/*
 * Carries the accessibility label text for an avatar progress ring.
 */
package unnamed

data class JDSAvatarV2ProgressRingAccessibility(
    val ariaLabel: String = ""
)
