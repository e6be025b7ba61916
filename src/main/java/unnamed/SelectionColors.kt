/*
 * Pairs a selection handle color with a selection background color as an immutable value with
 * value equality.
 */
package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
class SelectionColors(
  val handleColor: Color,
  val backgroundColor: Color
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectionColors) return false
    if (handleColor != other.handleColor) return false
    if (backgroundColor != other.backgroundColor) return false
    return true
  }

  /**
   * Combines both colors with the usual 31 multiplier, matching equals, which compares both.
   */
  override fun hashCode(): Int {
    var result = handleColor.hashCode()
    result = 31 * result + backgroundColor.hashCode()
    return result
  }

  /**
   * Prints the fields as selectionHandleColor and selectionBackgroundColor, not their property
   * names.
   */
  override fun toString(): String {
    return "SelectionColors(" +
      "selectionHandleColor=$handleColor, " +
      "selectionBackgroundColor=$backgroundColor)"
  }
}
