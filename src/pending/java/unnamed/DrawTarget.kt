/*
 * Contract for a drawing surface exposing a canvas, a paint object and a settable size.
 */
package unnamed

import androidx.compose.ui.graphics.Canvas

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.e

interface DrawTarget {
    val canvas: Canvas

    val paint: e

    /**
     * Updates the size
     */
    fun setSize(size: Size)

    /**
     * The current size
     */
    val size: Size
}
