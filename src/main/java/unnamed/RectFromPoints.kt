/*
 * Builds Compose Rect values from corner points or from an offset and a size.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

@Stable
fun rectFromPoints(topLeft: Offset, bottomRight: Offset): Rect = Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)

/**
 * Offset (2,3) with size 4×5 gives Rect(2, 3, 6, 8).
 */
@Stable
fun rectFromOffsetAndSize(offset: Offset, size: Size): Rect = Rect(offset.x, offset.y, offset.x + size.width, offset.y + size.height)
