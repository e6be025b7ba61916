package unnamed

/** Accessibility texts shared by pagination, notification button and feedback input; the button labels are the pagination's. */
data class AccessibilityAttributes(
    val ariaLabel: String = "",
    val nextButtonAriaLabel: String = "",
    val previousButtonAriaLabel: String = "",
    val firstButtonAriaLabel: String = "",
    val lastButtonAriaLabel: String = "",
)
