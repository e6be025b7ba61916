/*
 * Holds one reusable composable lambda that draws a Close icon tinted with the palette's navyBlue.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletons2 {
    val lambda1: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Close", tint = DefaultColorPalette.navyBlue)
    }
}
