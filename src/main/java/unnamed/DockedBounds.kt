/*
 * Immutable value holding a docked flag with left offset, width and height.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
internal class DockedBounds(
    val isDocked: Boolean,
    val left: Int,
    val width: Int,
    val height: Int,
)
