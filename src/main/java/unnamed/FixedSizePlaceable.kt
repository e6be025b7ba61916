package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// This is a Placeable that always has a constant width and height. The position of the placeable is not used:
// placing it does nothing.
internal class FixedSizePlaceable(width: Int, height: Int) : Placeable() {
    init {
        // Fixed at construction; nothing in this class changes it later.
        measuredSize = IntSize(width, height)
    }

    /**
     * Reports no alignment lines, so a parent aligning to a baseline always gets Unspecified.
     */
    override fun get(alignmentLine: AlignmentLine): Int = AlignmentLine.Unspecified
    override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        layerBlock: (GraphicsLayerScope.() -> Unit)?
    ) {
    }
}
