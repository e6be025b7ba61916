/*
 * Three anchor spots along the top edge: left, right or middle.
 */
package unnamed

enum class AnchorPosition {
    TopLeft,
    TopRight,
    TopMiddle
}
