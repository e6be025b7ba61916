/*
 * Pairs two integer arrays, positions and sizes, in one holder.
 */
package unnamed

class PositionSizes(
    val positions: IntArray,
    val sizes: IntArray
)
