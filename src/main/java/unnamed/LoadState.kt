/*
 * Internal enum of load states: ready, not ready, done, or failed.
 */
package unnamed

internal enum class LoadState {
    Ready,
    NotReady,
    Done,
    Failed
}
