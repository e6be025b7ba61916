/*
 * Keeps one composable lambda that draws the Material close icon tinted navy blue, described as
 * "Close".
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object CloseIconSingletons {
  val closeIconLambda =  @Composable {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "Close",
      tint = ColorPalette.navyBlue
    )
  }
}
