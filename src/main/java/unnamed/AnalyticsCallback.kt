package unnamed

/**
 * Result of JioDriveAPI.updateAnalyticsToServer: the session id the server returned, or a
 * failure. (JioUtils.AnalyticsCallback is another callback: the built attribute payload.)
 */
interface AnalyticsCallback {
    fun onSuccess(sessionId: String)
    fun onFailure()
}
