/*
 * Declares a composable hook that maps a color and an alpha to a resulting color.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface onColorApply {


    @Composable
    fun apply(color: Color, alpha: Float): Color

}
