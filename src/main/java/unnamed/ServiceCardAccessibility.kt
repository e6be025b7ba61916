package unnamed

/** Accessibility texts of a service card, as JDSServiceCard reads them. */
data class ServiceCardAccessibility(
    val primaryCtaAriaLabel: String = "",
    val imageAriaLabel: String = "",
    val badgeAriaLabel: String = ""
)
