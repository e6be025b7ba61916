package unnamed

import androidx.compose.foundation.text.selection.SelectionAdjustment

/**
 * Positions arrive as raw Long values. The adjustment variants also take a SelectionAdjustment
 * that governs how the selection boundaries are snapped.
 */
internal interface SelectionGestureHandler {
  /** Called when a pointer touches the screen. */
  fun onDown(downPosition: Long): Boolean

  /** Called when a pointer touches the screen, with the selection adjustment to apply. */
  fun onDownWithAdjustment(downPosition: Long, adjustment: SelectionAdjustment): Boolean

  /** Called when a pointer drags on the screen, with the selection adjustment to apply. */
  fun onDragWithAdjustment(dragPosition: Long, adjustment: SelectionAdjustment): Boolean

  /** Called when a pointer drags on the screen. */
  fun onDragPosition(dragPosition: Long): Boolean
}
