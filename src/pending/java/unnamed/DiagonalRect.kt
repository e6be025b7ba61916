/*
 * Wraps an IntArray of left, top, right and bottom, with a flip flag at index 4. drawDiagonals
 * turns these values into one addDiagonal call on a LineSink.
 */
package unnamed

import kotlin.math.min

@JvmInline
value class DiagonalRect(val data: IntArray) {

  fun getLeft(): Int = data[0]

  fun getTop(): Int = data[1]

  fun getRight(): Int = data[2]

  fun getBottom(): Int = data[3]

  fun isDiagonal(): Boolean = getBottom() - getTop() != getRight() - getLeft()

  fun isFlipped(): Boolean = data[4] != 0

  fun isSteep(): Boolean = getBottom() - getTop() > getRight() - getLeft()

  fun minSide(): Int = min(getRight() - getLeft(), getBottom() - getTop())

  // addDiagonal takes (x, y, length)
  fun drawDiagonals(diagonals: LineSink) {
    // For example, left 2, top 3, right 7, bottom 8 has equal width and height, so it takes the
    // else branch and adds (2, 3, 5).
    if (isDiagonal()) {
      if (isFlipped()) {
        diagonals.addDiagonal(getLeft(), getTop(), minSide())
      } else if (isSteep()) {
        // A steep box such as (0, 0, 3, 5) adds (0, 1, 3): the start shifts down one and the
        // length is the shorter side.
        diagonals.addDiagonal(getLeft(), getTop() + 1, minSide())
      } else {
        diagonals.addDiagonal(getLeft() + 1, getTop(), minSide())
      }
    } else {
      diagonals.addDiagonal(getLeft(), getTop(), getRight() - getLeft())
    }
  }
}
