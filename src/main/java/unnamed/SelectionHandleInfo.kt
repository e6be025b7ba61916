/*
 * Pairs a cursor selection handle type with its Offset position.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

internal data class SelectionHandleInfo(
    val handle: CursorSelectionType,
    val position: Offset
)
