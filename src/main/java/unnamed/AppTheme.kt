/*
 * Wraps content in MaterialTheme with the shared lightColors and appTypography and the shape set
 * below.
 */
package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import com.lantafen.sdk.components.theme.Dimens

/**
 * RoundedCornerShape(50) is a percentage of the size, so small components get pill-shaped ends,
 * while large ones use Dimens.dp0.
 */
val shapes = Shapes(
    small = RoundedCornerShape(50),
    medium = RoundedCornerShape(Dimens.dp20),
    large = RoundedCornerShape(Dimens.dp0)
)

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = lightColors,
        typography = appTypography,
        shapes = shapes,
        content = content
    )
}
