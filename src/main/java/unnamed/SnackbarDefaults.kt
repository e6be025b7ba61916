/*
 * Supplies snackbar colors computed from the current MaterialTheme, so they can only be read
 * during composition.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

internal object SnackbarDefaults {
    /**
     * Blends onSurface at 80% alpha over surface.
     */
    val backgroundColor: Color
        @Composable
        get() = MaterialTheme.colors.onSurface.copy(alpha = 0.80f)
            .compositeOver(MaterialTheme.colors.surface)

    val primaryActionColor: Color
        @Composable
        get() = MaterialTheme.colors.run {
            // Light themes blend surface at 60% alpha over primary, and dark themes use
            // primaryVariant directly.
            if (isLight) surface.copy(alpha = 0.60f).compositeOver(primary) else primaryVariant
        }
}
