/*
 * Holds an alignment, a size function defaulting to IntSize(0, 0), a y83 animation spec and a clip
 * flag that defaults to true.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

@Immutable
internal data class ChangeSize(
    val alignment: Alignment,
    val size: (IntSize) -> IntSize = { IntSize(0, 0) },
    val animationSpec: y83<IntSize>,
    val clip: Boolean = true
)
