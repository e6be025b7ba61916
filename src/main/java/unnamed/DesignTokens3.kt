/*
 * Describes the style properties that design tokens can set, in two maps keyed by the same set of
 * property names. propertyGroups lists, for each property, the TokenType groups it accepts, using
 * the shared lists declared first. defaultValues gives each property a fallback value paired with
 * one TokenType, and for every key that type is the first entry of the property's group. Values
 * are typed Any and mix strings, booleans, doubles, colors, a text decoration and an easing, so
 * the paired TokenType is the only type tag a reader gets.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration

/* Token type groups */
val layoutProps: List<TokenType> = listOf(TokenType.Layout)
/**
 * Each group is one list object, shared by every property that maps to it in propertyGroups.
 */
val colorProps = listOf(TokenType.Color)
val borderRadiusProps = listOf(TokenType.BorderRadius)
val borderWidthProps = listOf(TokenType.BorderWidth)
/**
 * Sizing properties also accept Layout tokens, with Sizing listed first.
 */
val sizingProps = listOf(TokenType.Sizing, TokenType.Layout)
/**
 * Spacing covers the four padding sides and gap, each accepting only Spacing tokens.
 */
val spacingProps = listOf(TokenType.Spacing)
/**
 * Font sizes accept three types, so a general Sizing or Typography token can also supply a font
 * size.
 */
val fontSizeProps = listOf(TokenType.FontSize, TokenType.Sizing, TokenType.Typography)
/**
 * Text case is its own type and is not grouped under Typography.
 */
val textCaseProps = listOf(TokenType.TextCase)
/**
 * Line height, like the font family and font weight groups below, adds Typography after its own
 * type.
 */
val lineHeightProps = listOf(TokenType.LineHeight, TokenType.Typography)
val fontFamilyProps = listOf(TokenType.FontFamily, TokenType.Typography)
val fontWeightProps = listOf(TokenType.FontWeight, TokenType.Typography)
/**
 * Letter spacing accepts only its own type, with no Typography fallback, unlike font size, line
 * height, family and weight.
 */
val letterSpacingProps = listOf(TokenType.LetterSpacing)
/**
 * Text decoration has a single type, used by both the hyphenated key and the camelCase key.
 */
val textDecorationProps = listOf(TokenType.TextDecoration)
/**
 * Opacity has a single group, whose only property default is 1.0.
 */
val opacityProps = listOf(TokenType.Opacity)
/**
 * Duration groups are used by the enter, exit and generic duration keys.
 */
val transitionsDurationProps = listOf(TokenType.TransitionsDuration)
/**
 * Timing curves are used only by the timing-function key.
 */
val transitionCurvesProps = listOf(TokenType.TransitionCurves)

/**
 * Lookups are exact string matches, and key styles vary: most keys are hyphenated, but arcWidth
 * and textDecoration use camelCase and blur_radius uses an underscore. mapOf keeps insertion
 * order, so iterating this map follows the order of the entries below.
 */
val propertyGroups: Map<String, List<TokenType>> = mapOf(
    "flex-direction" to layoutProps,
    "align-items" to layoutProps,
    "justify-content" to layoutProps,
    "hidden" to layoutProps,
    "disabled" to layoutProps,
    "flex-fill-android" to layoutProps,
    "text-align" to layoutProps,
    "blur_radius" to layoutProps,
    "z-index" to layoutProps,
    "rotate" to layoutProps,

    // Colors
    "background-color" to colorProps,
    "base-ring-color"  to colorProps,
    "border-color" to colorProps,
    "color" to colorProps,
    "track-color" to colorProps,
    "inactive-color" to colorProps,
    "active-color" to colorProps,
    "ball-color" to colorProps,
    "ball-border-color" to colorProps,
    "fill" to colorProps,
    "placeholder-color" to colorProps,
    "input-color" to colorProps,
    "cursor-color" to colorProps,

    // Border
    "border-radius" to borderRadiusProps,
    "border-top-left-radius" to borderRadiusProps,
    "border-top-right-radius" to borderRadiusProps,
    "border-bottom-left-radius" to borderRadiusProps,
    "border-bottom-right-radius" to borderRadiusProps,
    "border-width" to borderWidthProps,
    "border-top-width" to borderWidthProps,
    "border-bottom-width" to borderWidthProps,
    "border-left-width" to borderWidthProps,
    "border-right-width" to borderWidthProps,
    "ball-border-width" to borderWidthProps,

    // Sizing
    "height" to sizingProps,
    "max-height" to sizingProps,
    "min-height" to sizingProps,
    "width" to sizingProps,
    "max-width" to sizingProps,
    "min-width" to sizingProps,
    "size" to sizingProps,
    "track-height" to sizingProps,
    "ball-size" to sizingProps,
    "translate-y" to sizingProps,
    "translate-x" to sizingProps,
    "arcWidth" to sizingProps,
    "radius" to sizingProps,

    // Spacing
    "padding-top" to spacingProps,
    "padding-bottom" to spacingProps,
    "padding-left" to spacingProps,
    "padding-right" to spacingProps,
    "gap" to spacingProps,

    // Text properties
    "font-size" to fontSizeProps,
    "placeholder-font-size" to fontSizeProps,
    "input-font-size" to fontSizeProps,
    "text-transform" to textCaseProps,
    "line-height" to lineHeightProps,
    "placeholder-line-height" to lineHeightProps,
    "input-line-height" to lineHeightProps,
    "font-family" to fontFamilyProps,
    "placeholder-font-family" to fontFamilyProps,
    "input-font-family" to fontFamilyProps,
    "font-weight" to fontWeightProps,
    "placeholder-font-weight" to fontWeightProps,
    "input-font-weight" to fontWeightProps,
    "letter-spacing" to letterSpacingProps,
    "placeholder-letter-spacing" to letterSpacingProps,
    "input-letter-spacing" to letterSpacingProps,
    "text-decoration" to textDecorationProps,
    "textDecoration" to textDecorationProps,

    // Opacity
    "opacity" to opacityProps,

    // Transitions
    "enter-animation-duration" to transitionsDurationProps,
    "exit-animation-duration" to transitionsDurationProps,
    "duration" to transitionsDurationProps,
    "timing-function" to transitionCurvesProps,
)

/**
 * hashMapOf gives no fixed iteration order, unlike propertyGroups. Unset colors default to
 * Color.Transparent, sizes, spacing and borders to 0.0, font size to 14.0, line height to 18.0,
 * weight to 400.0, z-index to 1.0 and durations to 500.0. The two text-decoration keys hold
 * different value types: a TextDecoration object for one and the string "none" for the other.
 */
val defaultValues: Map<String, Pair<Any, TokenType>> = hashMapOf(
    // Layout
    "flex-direction" to Pair("row", TokenType.Layout),
    "align-items" to Pair("center", TokenType.Layout),
    "justify-content" to Pair("flex-start", TokenType.Layout),
    "hidden" to Pair(false, TokenType.Layout),
    "disabled" to Pair(false, TokenType.Layout),
    "flex-fill-android" to Pair(false, TokenType.Layout),
    "text-align" to Pair("start", TokenType.Layout),
    "blur_radius" to Pair(0.0, TokenType.Layout),
    "z-index" to Pair(1.0, TokenType.Layout),
    "rotate" to Pair(0.0, TokenType.Layout),

    // Colors
    "background-color" to Pair(Color.Transparent, TokenType.Color),
    "base-ring-color" to Pair(Color.Transparent, TokenType.Color),
    "border-color" to Pair(Color.Transparent, TokenType.Color),
    "color" to Pair(Color.Transparent, TokenType.Color),
    "track-color" to Pair(Color.Transparent, TokenType.Color),
    "inactive-color" to Pair(Color.Transparent, TokenType.Color),
    "active-color" to Pair(Color.Transparent, TokenType.Color),
    "ball-color" to Pair(Color.Transparent, TokenType.Color),
    "ball-border-color" to Pair(Color.Transparent, TokenType.Color),
    "fill" to Pair(Color.Transparent, TokenType.Color),
    "placeholder-color" to Pair(Color.Transparent, TokenType.Color),
    "input-color" to Pair(Color.Transparent, TokenType.Color),
    "cursor-color" to Pair(Color.Transparent, TokenType.Color),

    // Border radius
    "border-radius" to Pair(0.0, TokenType.BorderRadius),
    "border-top-left-radius" to Pair(0.0, TokenType.BorderRadius),
    "border-top-right-radius" to Pair(0.0, TokenType.BorderRadius),
    "border-bottom-left-radius" to Pair(0.0, TokenType.BorderRadius),
    "border-bottom-right-radius" to Pair(0.0, TokenType.BorderRadius),

    // Border widths
    "border-width" to Pair(0.0, TokenType.BorderWidth),
    "border-top-width" to Pair(0.0, TokenType.BorderWidth),
    "border-bottom-width" to Pair(0.0, TokenType.BorderWidth),
    "border-left-width" to Pair(0.0, TokenType.BorderWidth),
    "border-right-width" to Pair(0.0, TokenType.BorderWidth),
    "ball-border-width" to Pair(0.0, TokenType.BorderWidth),

    // Sizing
    "height" to Pair(0.0, TokenType.Sizing),
    "max-height" to Pair(0.0, TokenType.Sizing),
    "min-height" to Pair(0.0, TokenType.Sizing),
    "width" to Pair(0.0, TokenType.Sizing),
    "max-width" to Pair(0.0, TokenType.Sizing),
    "min-width" to Pair(0.0, TokenType.Sizing),
    "size" to Pair(0.0, TokenType.Sizing),
    "track-height" to Pair(0.0, TokenType.Sizing),
    "ball-size" to Pair(0.0, TokenType.Sizing),
    "translate-y" to Pair(0.0, TokenType.Sizing),
    "translate-x" to Pair(0.0, TokenType.Sizing),
    "arcWidth" to Pair(0.0, TokenType.Sizing),
    "radius" to Pair(0.0, TokenType.Sizing),

    // Spacing
    "padding-top" to Pair(0.0, TokenType.Spacing),
    "padding-bottom" to Pair(0.0, TokenType.Spacing),
    "padding-left" to Pair(0.0, TokenType.Spacing),
    "padding-right" to Pair(0.0, TokenType.Spacing),
    "gap" to Pair(0.0, TokenType.Spacing),

    // Text
    "font-size" to Pair(14.0, TokenType.FontSize),
    "placeholder-font-size" to Pair(14.0, TokenType.FontSize),
    "input-font-size" to Pair(14.0, TokenType.FontSize),
    "text-transform" to Pair("none", TokenType.TextCase),
    "line-height" to Pair(18.0, TokenType.LineHeight),
    "placeholder-line-height" to Pair(18.0, TokenType.LineHeight),
    "input-line-height" to Pair(18.0, TokenType.LineHeight),
    "font-family" to Pair("JioType", TokenType.FontFamily),
    "placeholder-font-family" to Pair("JioType", TokenType.FontFamily),
    "input-font-family" to Pair("JioType", TokenType.FontFamily),
    "font-weight" to Pair(400.0, TokenType.FontWeight),
    "placeholder-font-weight" to Pair(400.0, TokenType.FontWeight),
    "input-font-weight" to Pair(400.0, TokenType.FontWeight),
    "letter-spacing" to Pair(0.0, TokenType.LetterSpacing),
    "placeholder-letter-spacing" to Pair(0.0, TokenType.LetterSpacing),
    "input-letter-spacing" to Pair(0.0, TokenType.LetterSpacing),
    "text-decoration" to Pair(TextDecoration.None, TokenType.TextDecoration),
    "textDecoration" to Pair("none", TokenType.TextDecoration),

    // Opacity
    "opacity" to Pair(1.0, TokenType.Opacity),

    // Transitions
    "enter-animation-duration" to Pair(500.0, TokenType.TransitionsDuration),
    "exit-animation-duration" to Pair(500.0, TokenType.TransitionsDuration),
    "duration" to Pair(500.0, TokenType.TransitionsDuration),
    "timing-function" to Pair(MaterialEasing.linear, TokenType.TransitionCurves),
)
