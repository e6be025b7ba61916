/*
 * Mutable holder for two byte counters starting at zero, a finished flag starting false and a
 * nullable exception.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TransferState {
    var bytesDone: Long = 0L
    var totalBytes: Long = 0L
    var finished: Boolean = false
    var error: Exception? = null
}
