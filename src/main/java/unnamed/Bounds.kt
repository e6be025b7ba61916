/*
 * Immutable integer holder for a left offset, width and height.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class Bounds(
    val left: Int,
    val width: Int,
    val height: Int,
)
