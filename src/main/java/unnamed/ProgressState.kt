/*
 * Declares setters for progress, loading and failure, plus StateFlows that observers read for
 * progress, completion and cancellation.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow

interface ProgressState {
    fun setProgress(progress: Int)
    fun getProgressFlow(): StateFlow<Int>
    fun setLoading(loading: Boolean)
    fun setFailed(failed: Boolean)
    fun getCompletedFlow(): StateFlow<Boolean>
    fun getCancelledFlow(): StateFlow<Boolean>
}
