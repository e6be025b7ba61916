/*
 * Holds a theme's design tokens as twenty-four read-only string-to-string maps, one per category
 * such as colour, spacing, typography, layout and transitions.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableMap
/**
 * As a data class, equality, hashCode and copy cover all twenty-four maps, so copy(colorToken =
 * newMap) swaps one category and keeps the rest, and the ImmutableMap values cannot be changed
 * through this object.
 */
data class HeadlessToken(
    val borderRadiusToken: ImmutableMap<String, String>,
    val borderWidthToken: ImmutableMap<String, String>,
    val constants: ImmutableMap<String, String>,
    val colorToken: ImmutableMap<String, String>,
    val dimension: ImmutableMap<String, String>,
    val elevation: ImmutableMap<String, String>,
    val fontFamilyToken: ImmutableMap<String, String>,
    val fontSizeToken: ImmutableMap<String, String>,
    val fontWeightToken: ImmutableMap<String, String>,
    val letterSpacingToken: ImmutableMap<String, String>,
    val lineHeightToken: ImmutableMap<String, String>,
    val opacityToken: ImmutableMap<String, String>,
    val otherToken: ImmutableMap<String, String>,
    val paragraphSpacingToken: ImmutableMap<String, String>,
    val semanticToken: ImmutableMap<String, String>,
    val sizeToken: ImmutableMap<String, String>,
    val spacingToken: ImmutableMap<String, String>,
    val state: ImmutableMap<String, String>,
    val textCaseToken: ImmutableMap<String, String>,
    val textDecorationToken: ImmutableMap<String, String>,
    val typographyToken: ImmutableMap<String, String>,
    val layout: ImmutableMap<String, String>,
    val transitionEase: ImmutableMap<String, String>,
    val transitionDuration: ImmutableMap<String, String>,
)
