/*
 * Declares a stable Compose contract that gives container, content and border colors for a
 * TriState, each wrapped in ValueHolder4. The container and border colors also take a stateAware
 * flag.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
interface ColorProvider {
    @Composable
    fun containerColor(
        stateAware: Boolean,
        state: TriState,
    ): ValueHolder4<Color>

    @Composable
    fun contentColor(
        state: TriState,
    ): ValueHolder4<Color>

    @Composable
    fun borderColor(
        stateAware: Boolean,
        state: TriState,
    ): ValueHolder4<Color>
}
