package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A modifier element that is given the [LayoutCoordinates] of its element.
 */
public interface OnPlacedModifier : Modifier.Element {
    /**
     * On placed callback.
     *
     * @param coordinates The [LayoutCoordinates] of the element.
     */
    public fun onPlaced(coordinates: LayoutCoordinates)
}
