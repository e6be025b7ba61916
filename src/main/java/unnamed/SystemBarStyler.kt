/*
 * Declares an apply operation that takes a Long color, a dark-icons flag and a Color transform.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
interface SystemBarStyler
{
  fun apply(
    color : Long,
    darkIcons : Boolean,
    transformColorForLightContent : (Color) -> Color
  )
}
