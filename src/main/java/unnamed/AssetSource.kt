/*
 * Holds a remote and a local URL, returned unchanged, plus a settable resolved path that starts
 * null.
 */
package unnamed

class AssetSource(private val remoteUrl: String, private val localUrl: String) {

    var resolvedPath: String? = null

    fun getLocalUrl(): String {
        return localUrl
    }

    fun getRemoteUrl(): String {
        return remoteUrl
    }
}
