package unnamed

/** Accessibility texts of a promo card, as JDSPromoCard reads them. */
data class PromoCardAccessibility(
    val imageAriaLabel: String = "",
    val primaryCtaAriaLabel: String = "",
    val secondaryCtaAriaLabel: String = "",
)
