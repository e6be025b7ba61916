package unnamed

/**
 * Restore states stored under is_restore_is_in_progress. PAUSE is the user's pause; on
 * reconnecting AMRestoreManager (handleNetworkChange) tells the screens about a restore left in it.
 */
enum class RestoreAction(val id: Int) {
    PAUSE(29)
}
