package unnamed

/** Accessibility text of the segmented-ring avatar. */
data class JDSAvatarV2SegmentedRingAccessibility(
    val ariaLabel: String = "",
)
