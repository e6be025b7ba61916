package unnamed

/**
 * Single-method callback that delivers one data store.
 */
interface ResultCallback5 {
    fun onResult(t: FilesContainerView)
}
