package unnamed

/**
 * Single-method callback that delivers one data store.
 */
interface FilesStatePersister {
    fun onResult(t: FilesContainerView)
}
