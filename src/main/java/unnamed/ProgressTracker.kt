/*
 * Exposes an integer progress value and a way to reset it.
 */
package unnamed

interface ProgressTracker {
    fun getProgress(): Int
    fun reset()
}
