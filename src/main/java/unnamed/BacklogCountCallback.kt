package unnamed

/**
 * Result of JioDriveAPI.fetchBacklogCount: the number of files still waiting for upload, or a
 * failure.
 */
interface BacklogCountCallback {
    fun onBacklogCount(count: Int)
    fun onFailure()
}
