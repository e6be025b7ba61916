/*
 * Enumerates the two width choices, Wrap and Expand, with no extra data.
 */
package unnamed

enum class WidthMode {
    Wrap,
    Expand
}
