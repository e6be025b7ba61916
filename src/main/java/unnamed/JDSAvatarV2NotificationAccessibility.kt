package unnamed

/**
 * Represents accessibility information for the JDSAvatarV2Notification component.
 *
 * @param ariaLabel The accessibility label of the element, empty by default
 */
data class JDSAvatarV2NotificationAccessibility(
    val ariaLabel: String = ""
)
