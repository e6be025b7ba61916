/*
 * Builds the pointer modifier that lets one selectable text element start and extend a selection
 * through the selection registrar. In touch mode, a drag callback anchors at the drag start, adds
 * up drag deltas, and moves its anchor only when the registrar accepts an update. Otherwise, a
 * mouse observer does the same with absolute positions and also sets a hover icon. Both handlers
 * fetch fresh layout coordinates and a fresh layout result through the supplied lambdas on every
 * event, and stop when the coordinates are detached.
 */
package unnamed

import androidx.compose.foundation.text.d
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.mouseSelectionDetector
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerHoverIcon

/**
 * Each branch keeps its gesture state in fields of its own anonymous handler, so every returned
 * modifier tracks its anchor separately.
 */
private fun createSelectionModifier(
    selectionRegistrar: f99,
    selectableId: Long,
    getLayoutCoordinates: () -> if5?,
    getTextLayoutResult: () -> o8a?,
    isInTouchMode: Boolean
): Modifier {
    if (isInTouchMode) {
        val dragCallback = object : DragGestureCallback {
            private var lastPosition = Offset.Companion.c()
            private var dragDelta = Offset.Companion.c()
            override fun onDragStart(startPosition: Offset) {
                val layoutCoordinates = getLayoutCoordinates()
                if (layoutCoordinates != null) {
                    // Detached coordinates end onDragStart at once, skipping the anchor update and
                    // the delta reset.
                    if (!layoutCoordinates.isAttached) return
                    val textLayoutResult = getTextLayoutResult()
                    // Passing the start point twice asks whether the touch lies entirely before
                    // the text or at or past its last character; if so, the whole selectable is
                    // selected instead of starting at a point.
                    if (isSelectionAtTextBoundary(textLayoutResult, startPosition, startPosition)) {
                        selectionRegistrar.notifySelectionUpdateSelectAll(selectableId)
                    } else {
                        selectionRegistrar.notifySelectionUpdateStart(
                            layoutCoordinates, startPosition, SelectionAdjustment.Companion.g()
                        )
                    }
                    // The anchor moves only when coordinates exist, so a start with null
                    // coordinates keeps the previous anchor.
                    lastPosition = startPosition
                }
                // The accumulated delta is cleared only if this selectable is now selected.
                if (!isSelected(selectionRegistrar, selectableId)) return
                dragDelta = Offset.Companion.c()
            }

            override fun onDrag(delta: Offset) {
                val layoutCoordinates = getLayoutCoordinates() ?: return
                if (!layoutCoordinates.isAttached) return
                if (!isSelected(selectionRegistrar, selectableId)) return
                // Deltas accumulate until an update is accepted, so rejected small moves are not
                // lost. For example, with an anchor at (10,5), two deltas of (3,0) give a current
                // position of (16,5) on the second call.
                dragDelta += delta
                val textLayoutResult = getTextLayoutResult()
                val currentPosition = lastPosition + dragDelta
                // The boundary check runs first, so when both the anchor and the current point lie
                // beyond the same end of the text, no update is sent and the delta keeps growing.
                if (!isSelectionAtTextBoundary(textLayoutResult, lastPosition, currentPosition)
                    && selectionRegistrar.notifySelectionUpdate(
                        layoutCoordinates,
                        currentPosition,
                        lastPosition,
                        false,
                        SelectionAdjustment.Companion.d()
                    )
                ) {
                    // After an accepted update, the reached point becomes the new anchor and the
                    // delta starts over.
                    lastPosition = currentPosition
                    dragDelta = Offset.Companion.c()
                }
            }

            // The end of the selection update is signalled from onCancel and onStop, and only
            // while this selectable is selected.
            override fun onDragEnd() {}

            override fun onCancel() {
                if (isSelected(selectionRegistrar, selectableId)) {
                    selectionRegistrar.notifySelectionUpdateEnd()
                }
            }

            override fun onStop() {
                if (isSelected(selectionRegistrar, selectableId)) {
                    selectionRegistrar.notifySelectionUpdateEnd()
                }
            }

            override fun onDown(point: Offset) {}
        }
        return j0a.c(Modifier, dragCallback) {
            d(dragCallback)
        }
    } else {
        val mouseSelectionObserver = object : SelectionGestureHandler {
            private var lastPosition = Offset.Companion.c()
            // The return value reports whether this selectable is selected, not whether the
            // registrar accepted the update.
            override fun onDown(downPosition: Offset): Boolean {
                val layoutCoordinates = getLayoutCoordinates() ?: return false
                if (!layoutCoordinates.isAttached) return false
                if (selectionRegistrar.notifySelectionUpdate(
                        layoutCoordinates,
                        downPosition,
                        lastPosition,
                        false,
                        SelectionAdjustment.Companion.e()
                    )
                ) {
                    lastPosition = downPosition
                }
                return isSelected(selectionRegistrar, selectableId)
            }

            override fun onDrag(dragPosition: Offset): Boolean {
                // With no coordinates the drag still reports true; detached coordinates or an
                // unselected element report false.
                val layoutCoordinates = getLayoutCoordinates() ?: return true
                if (!layoutCoordinates.isAttached) return false
                if (!isSelected(selectionRegistrar, selectableId)) return false
                if (selectionRegistrar.notifySelectionUpdate(
                        layoutCoordinates,
                        dragPosition,
                        lastPosition,
                        false,
                        SelectionAdjustment.Companion.e()
                    )
                ) {
                    lastPosition = dragPosition
                }
                return true
            }

            override fun onDownWithAdjustment(
                downPosition: Offset, adjustment: SelectionAdjustment
            ): Boolean {
                val layoutCoordinates = getLayoutCoordinates() ?: return false
                if (!layoutCoordinates.isAttached) return false
                // Unlike onDown, the start is always notified, using the caller's adjustment, and
                // the anchor always moves to the down position.
                selectionRegistrar.notifySelectionUpdateStart(
                    layoutCoordinates,
                    downPosition,
                    adjustment
                )
                lastPosition = downPosition
                return isSelected(selectionRegistrar, selectableId)
            }

            override fun onDragWithAdjustment(
                dragPosition: Offset, adjustment: SelectionAdjustment
            ): Boolean {
                val layoutCoordinates = getLayoutCoordinates() ?: return true
                if (!layoutCoordinates.isAttached) return false
                if (!isSelected(selectionRegistrar, selectableId)) return false
                // Same flow as onDrag, but with the adjustment supplied by the caller.
                if (selectionRegistrar.notifySelectionUpdate(
                        layoutCoordinates,
                        dragPosition,
                        lastPosition,
                        false,
                        adjustment
                    )
                ) {
                    lastPosition = dragPosition
                }
                return true
            }
        }
        return j0a.c(Modifier, mouseSelectionObserver) {
            mouseSelectionDetector(mouseSelectionObserver)
        }.pointerHoverIcon(w8a.a())
    }
}

/**
 * Returns true when both positions map to offsets at or past the last character of the text,
 * or both map to offsets before its start. Returns false when there is no layout result.
 */
private fun isSelectionAtTextBoundary(
    textLayoutResult: o8a?, start: Offset, end: Offset
): Boolean {
    // Without a layout result, positions are treated as inside the text, so the callers go on to
    // update.
    if (textLayoutResult == null) {
        return false
    }
    val textLength = textLayoutResult.k().j().text.length
    val previousOffset = textLayoutResult.w(start)
    val currentOffset = textLayoutResult.w(end)
    // Example: for a 10-character text the threshold is 9; offsets 9 and 12 give true, 3 and 12
    // give false, and -1 and -2 give true. For empty text the threshold is -1, so any two
    // non-negative offsets give true.
    return (previousOffset >= textLength - 1 && currentOffset >= textLength - 1) || (previousOffset < 0 && currentOffset < 0)
}
