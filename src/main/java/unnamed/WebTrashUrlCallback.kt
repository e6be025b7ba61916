package unnamed

/**
 * Result of JioDriveAPI.fetchDirectWebTrashUrl: the web trash URL, or the fault.
 */
interface WebTrashUrlCallback : ActionCallback {
    fun onSuccess(url: String?)
}
