/*
 * Callbacks for each phase of a drag gesture, from the press through movement to its end.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

internal interface DragGestureCallback {
    fun onDown(point: Offset)

    fun onDragStart(startPoint: Offset)

    fun onDrag(delta: Offset)

    fun onDragEnd()

    fun onCancel()

    fun onStop()
}
