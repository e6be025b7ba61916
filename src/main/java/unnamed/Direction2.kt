/*
 * Two vertical directions: from top to bottom, or from bottom to top.
 */
package unnamed

enum class Direction2 {
    TOP_DOWN,
    BOTTOM_UP
}
