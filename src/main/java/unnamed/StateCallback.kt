/*
 * Callback interface whose single method receives a storage usage value, which may be null.
 */
package unnamed

interface StateCallback {
    fun onValue(storageSize: StorageUsage?)
}
