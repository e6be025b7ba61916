/*
 * Read-only description of one item's index, key, offset and size.
 */
package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal interface LazyItemInfo2 {
    val index: Int
    val key: Any
    val offset: IntOffset
    val size: IntSize
}
