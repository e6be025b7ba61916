/*
 * Composable contract that turns an enabled flag and an ElevationContext into a Dp elevation held
 * in ValueHolder4.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

@Stable
interface ElevationProvider {
    @Composable
    fun elevation(
        enabled: Boolean,
        elevationContext: ElevationContext
    ): ValueHolder4<Dp>
}
