package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Creates a visual scale.
 * The [Modifier] passed here will scale up (>1) or down (<1).
 */
@Stable
fun Modifier.scale(scale: Float): Modifier {
    // Uniform scale. For example, 2f doubles both width and height.
    return scaleXY(scale, scale)
}

/**
 * Creates a visual scale.
 * The [Modifier] passed here will scale up (>1) or down (<1).
 */
@Stable
fun Modifier.scaleXY(scaleX: Float, scaleY: Float): Modifier {
    // With scale 1 on both axes, the same modifier is returned and no graphics layer is added.
    if (scaleX == 1f && scaleY == 1f) return this
    return graphicsLayer(
        scaleX = scaleX,
        scaleY = scaleY,
    )
}
