package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A [androidx.compose.ui.Modifier.Element] that receives the coordinates of the node it is
 * modifying through [onGloballyPositioned].
 */
public interface PositionListener2 : Modifier.Element {
    public fun onGloballyPositioned(coordinates: LayoutCoordinates)
}
