/*
 * Builds an IntRect with offset as its top-left corner and offset plus size as its bottom-right;
 * for example, offset (2,3) with size 4x5 gives (2,3,6,8).
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize

@Stable
fun rectOf(offset: IntOffset, size: IntSize): IntRect {
    return IntRect(
        offset.x,
        offset.y,
        offset.x + size.width,
        offset.y + size.height
    )
}
