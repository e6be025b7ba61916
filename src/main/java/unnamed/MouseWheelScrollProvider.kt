package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.unit.Density

/**
 * Calculates the scroll distance for mouse wheel scroll events.
 */
interface MouseWheelScrollProvider {

    /**
     * Scroll distance for the given mouse wheel event
     */
    fun Density.calculateMouseWheelScroll(
        event: PointerEvent,
        bounds: Size,
    ): Offset

}
