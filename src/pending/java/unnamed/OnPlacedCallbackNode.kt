/*
 * A modifier node that forwards each onPlaced notification to callback, which can be reassigned
 * without replacing the node.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates

class OnPlacedCallbackNode(
  var callback: (LayoutCoordinates) -> Unit
) : Modifier.Node(), PlacementListener {
  override fun onPlaced(coordinates: LayoutCoordinates) {
    callback(coordinates)
  }
}
