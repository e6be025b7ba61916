/*
 * Provides Material Shapes to composition, defaulting to a plain Shapes().
 */
package unnamed

import androidx.compose.material.Shapes
import androidx.compose.runtime.staticCompositionLocalOf

val LocalShapes = staticCompositionLocalOf { Shapes() }
