/*
 * Holds one reusable composable lambda that renders LoadingContent with indicator size 24, fixed
 * text, HSDimens dp40 size and dp0 elevation.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.brateria.homeui.ui.components.common.LoadingContent
import com.brateria.homeui.ui.theme.HSDimens

internal object ComposableSingletons5 {
    val lambda1: @Composable () -> Unit =
        {
            LoadingContent(
                indicatorSize = 24,
                size = HSDimens.dp40,
                text = "\u0234",
                elevation = HSDimens.dp0
            )
        }

}
