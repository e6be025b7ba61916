package unnamed

import kotlinx.collections.immutable.persistentMapOf

/**
 * The kit's default token tables as one [HeadlessToken]. Tables this app holds no values for are
 * empty, so their tokens fall back to each caller's default.
 */
object DefaultTokens {
    fun create(): HeadlessToken = HeadlessToken(
        borderRadiusToken = radiusTokens,
        borderWidthToken = persistentMapOf(),
        constants = persistentMapOf(),
        colorToken = colorTokens,
        dimension = persistentMapOf(),
        elevation = persistentMapOf(),
        fontFamilyToken = fontFamilies,
        fontSizeToken = fontSizes,
        fontWeightToken = fontWeights,
        letterSpacingToken = persistentMapOf(),
        lineHeightToken = lineHeights,
        opacityToken = persistentMapOf(),
        otherToken = persistentMapOf(),
        paragraphSpacingToken = persistentMapOf(),
        semanticToken = persistentMapOf(),
        sizeToken = sizeTokens,
        spacingToken = persistentMapOf(),
        state = persistentMapOf(),
        textCaseToken = transformMap,
        textDecorationToken = persistentMapOf(),
        typographyToken = persistentMapOf(),
        layout = persistentMapOf(),
        transitionEase = persistentMapOf(),
        transitionDuration = persistentMapOf(),
    )
}
