/*
 * Supplies shared defaults: a no-op graphics-layer block and zero-minimum, unbounded Constraints.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Constraints

val emptyBlock: (GraphicsLayerScope.() -> Unit) = { }

val defaultConstraints: Constraints = Constraints()
