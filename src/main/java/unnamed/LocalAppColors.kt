/*
 * Provides selection colors through a composition local whose default pairs a brand-colored handle
 * with that color at 40% alpha.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalAppColors = compositionLocalOf { defaultColors }

val BrandColor = Color(0xFF4286F4)
val defaultColors = SelectionColors(
    handleColor = BrandColor,
    backgroundColor = BrandColor.copy(alpha = 0.4f)
)
