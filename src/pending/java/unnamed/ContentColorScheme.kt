package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Defines the color and ripple alpha used by content within a component or group of components.
 *
 * Defaults computed from a content color are provided by the [Defaults] companion object.
 *
 * @see Defaults
 */
interface ContentColorScheme {

  /**
   * The default color used for content.
   */
  @Composable
  fun defaultColor(): Color

  /**
   * The alpha value of the ripple.
   */
  @Composable
  fun rippleAlpha(): RippleAlpha

  /**
   * Computes the default color and ripple alpha values for [ContentColorScheme].
   */
  companion object Defaults {

    /**
     * The default ripple alpha for [contentColor].
     *
     * The alpha depends on the theme mode (light or dark) and, in a light theme, on the
     * luminance of [contentColor].
     *
     * @param contentColor the content color to base these defaults on
     * @param lightTheme whether [contentColor] is from the context of a light or dark theme
     */
    fun rippleAlphaFor(contentColor: Color, lightTheme: Boolean): RippleAlpha {
      // A dark theme always gets small insets, whatever the luminance; in a light theme only
      // luminance strictly above 0.5 gets large, so exactly 0.5 gets medium.
      return when {
        lightTheme -> when {
          contentColor.luminance() > 0.5f -> SpacingTokens.largeInsets
          else -> SpacingTokens.mediumInsets
        }

        else -> SpacingTokens.smallInsets
      }
    }

    /**
     * The default color for [contentColor]: unchanged, except for low-luminance content in a dark theme.
     */
    fun contentColorFor(contentColor: Color, lightTheme: Boolean): Color {
      // A light theme returns the input unchanged; in a dark theme only luminance below 0.5 is
      // replaced, so 0.5 and above passes through.
      val luminance = contentColor.luminance()
      return when {
        lightTheme -> contentColor
        luminance < 0.5f -> Color.i()
        else -> contentColor
      }
    }
  }
}
