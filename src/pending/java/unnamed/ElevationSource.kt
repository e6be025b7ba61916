/*
 * Stable composable contract mapping an fj4 context to a pr9 of Dp.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

@Stable
public interface ElevationSource {
  @Composable
  public fun elevation(context: fj4): pr9<Dp>
}
