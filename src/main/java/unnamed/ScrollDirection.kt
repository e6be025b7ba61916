/*
 * Names a scrolling axis: vertical, horizontal, or both together.
 */
package unnamed

enum class ScrollDirection {
    Vertical, Horizontal, Both
}
