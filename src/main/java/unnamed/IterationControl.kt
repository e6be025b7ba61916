/*
 * Two-value signal, SKIP or TERMINATE, for steering an iteration.
 */
package unnamed

enum class IterationControl {
    SKIP, TERMINATE
}
