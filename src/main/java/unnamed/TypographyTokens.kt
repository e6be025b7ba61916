package unnamed

/** The kit's text styles for one script; each language's typography provides them. */
interface TypographyTokens {
    val headingXl: TextStyleToken
    val headingL: TextStyleToken
    val headingM: TextStyleToken
    val headingS: TextStyleToken
    val headingXs: TextStyleToken
    val headingXxs: TextStyleToken
    val bodyL: TextStyleToken
    val bodyLBold: TextStyleToken
    val bodyM: TextStyleToken
    val bodyMBold: TextStyleToken
    val bodyS: TextStyleToken
    val bodySBold: TextStyleToken
    val bodySLink: TextStyleToken
    val bodyXs: TextStyleToken
    val bodyXsBold: TextStyleToken
    val bodyXxs: TextStyleToken
    val bodyXxsBold: TextStyleToken
    val button: TextStyleToken
}
