/*
 * Orders a position against a rectangle along a reading direction and uses that order to decide
 * whether the rectangle lies in a selection. compare returns 0 inside, -1 before and 1 after.
 * isSelected holds when either endpoint is inside, or when exactly one endpoint falls after the
 * bounds.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

internal enum class SelectionDirection {
    Vertical {
        override fun compare(position: Offset, bounds: RectBounds): Int {
            return if (bounds.contains(position)) 0
            else if (position.y < bounds.top) -1
            else if (position.x < bounds.left && position.y < bounds.bottom) -1
            else 1
        }
    },
    Horizontal {
        override fun compare(position: Offset, bounds: RectBounds): Int {
            return if (bounds.contains(position)) 0
            else if (position.x < bounds.left) -1
            else if (position.y < bounds.top && position.x < bounds.right) -1
            else 1
        }
    };

    internal abstract fun compare(position: Offset, bounds: RectBounds): Int

    internal fun isSelected(bounds: RectBounds, start: Offset, end: Offset) =
        bounds.contains(start) ||
            bounds.contains(end) ||
            (compare(start, bounds) > 0) xor (compare(end, bounds) > 0)
}
