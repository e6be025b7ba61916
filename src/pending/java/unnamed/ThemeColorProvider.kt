/*
 * Supplies composable container and content colors, each chosen from enabled and selected flags
 * and returned as state holders.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
interface ThemeColorProvider {
    @Composable
    fun containerColor(enabled: Boolean, selected: Boolean): StateHolder<Color>

    @Composable
    fun contentColor(enabled: Boolean, selected: Boolean): StateHolder<Color>
}
