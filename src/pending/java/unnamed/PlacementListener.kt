/*
 * Extends RotaryInputListener with callbacks for placement and for remeasuring to an IntSize.
 */
package unnamed

import androidx.compose.ui.unit.IntSize

interface PlacementListener : RotaryInputListener{
    fun onPlaced(coordinates: if5)
    fun onRemeasured(size: IntSize)
}
