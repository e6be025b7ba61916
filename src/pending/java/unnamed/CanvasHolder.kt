/*
 * Holds a single AndroidCanvas, created once for each holder instance.
 */
package unnamed

import androidx.compose.ui.graphics.AndroidCanvas

internal class CanvasHolder {
    val canvas = AndroidCanvas()
}
