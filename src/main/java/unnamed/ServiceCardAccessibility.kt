package unnamed

/**
 * Every label defaults to empty, so none has to be supplied.
 */
data class JDSServiceCardAccessibility(
    val primaryCtaAriaLabel: String = "",
    val imageAriaLabel: String = "",
    val badgeAriaLabel: String = ""
)
