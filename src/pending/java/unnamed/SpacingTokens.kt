/*
 * Provides a spacing composition local defaulting to DesignTokens7.defaultValue, plus three tw8
 * values; small differs from medium only in its last number.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

object SpacingTokens {

    val LocalSpacing = staticCompositionLocalOf { DesignTokens7.defaultValue }

    val largeInsets = tw8(
        0.16f,
        0.24f,
        0.08f,
        0.24f
    )

    val mediumInsets = tw8(
        0.08f,
        0.12f,
        0.04f,
        0.12f
    )

    val smallInsets = tw8(
        0.08f,
        0.12f,
        0.04f,
        0.1f
    )

}
