package unnamed

/**
 * Loading and failed have setters only; completed and cancelled have flows only.
 */
interface ProgressState {
    fun setProgress(progress: Int)
    fun getProgressFlow(): ValueSource<Int>
    fun setLoading(loading: Boolean)
    fun setFailed(failed: Boolean)
    fun getCompletedFlow(): ValueSource<Boolean>
    fun getCancelledFlow(): ValueSource<Boolean>
}
