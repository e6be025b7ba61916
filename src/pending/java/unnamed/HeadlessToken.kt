package unnamed

/**
 * Equality, hashCode and copy cover all twenty-four maps, so two instances are equal only when
 * every map matches. Positional construction depends on this parameter order. Each map is keyed by
 * a token name with a string value.
 */
data class HeadlessToken(
    val borderRadiusToken: ExtendedMap<String, String>,
    val borderWidthToken: ExtendedMap<String, String>,
    val constants: ExtendedMap<String, String>,
    val colorToken: ExtendedMap<String, String>,
    val dimension: ExtendedMap<String, String>,
    val elevation: ExtendedMap<String, String>,
    val fontFamilyToken: ExtendedMap<String, String>,
    val fontSizeToken: ExtendedMap<String, String>,
    val fontWeightToken: ExtendedMap<String, String>,
    val letterSpacingToken: ExtendedMap<String, String>,
    val lineHeightToken: ExtendedMap<String, String>,
    val opacityToken: ExtendedMap<String, String>,
    val otherToken: ExtendedMap<String, String>,
    val paragraphSpacingToken: ExtendedMap<String, String>,
    val semanticToken: ExtendedMap<String, String>,
    val sizeToken: ExtendedMap<String, String>,
    val spacingToken: ExtendedMap<String, String>,
    val state: ExtendedMap<String, String>,
    val textCaseToken: ExtendedMap<String, String>,
    val textDecorationToken: ExtendedMap<String, String>,
    val typographyToken: ExtendedMap<String, String>,
    val layout: ExtendedMap<String, String>,
    val transitionEase: ExtendedMap<String, String>,
    val transitionDuration: ExtendedMap<String, String>,
)
