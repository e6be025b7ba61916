package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A [androidx.compose.ui.Modifier.Element] that receives the coordinates of the node it is
 * modifying through [onGloballyPositioned].
 */
public interface OnGloballyPositionedModifier : Modifier.Element {
    public fun onGloballyPositioned(coordinates: LayoutCoordinates)
}
