/*
 * Applies alpha through a clipped graphics layer, and skips the layer entirely when alpha equals
 * 1.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

@Stable
fun Modifier.withAlpha(alpha: Float): Modifier {
    return if (alpha == 1f) {
        this
    } else {
        graphicsLayer(alpha = alpha, clip = true)
    }
}
