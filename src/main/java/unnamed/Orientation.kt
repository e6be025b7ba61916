/*
 * A two-value choice of axis, horizontal or vertical, with no extra state.
 */
package unnamed

enum class Orientation {
    Horizontal,

    Vertical;
}
