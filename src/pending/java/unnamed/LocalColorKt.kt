/*
 * Composition local holding a color, which defaults to Color.a() where none is provided.
 */
package unnamed

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalColor = compositionLocalOf { Color.a() }
