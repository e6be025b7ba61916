/*
 * Declares the message sync operations: delta, initial and restore sync, delete-all, upload, and
 * queries for device details and the last backup and last modified times. Each operation returns
 * an optional JSONObject and may throw the declared exception. The paging calls take a next-page
 * URL, an Int method, a JSON body and a header map, and delta sync also takes a timestamp.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException
import org.json.JSONObject

abstract class MessageSyncApi {
    @Throws(JioTejException::class)
    abstract fun messageDeltaSync(
            nextPageUrl: String,
            timeStamp: Long,
            method: Int,
            postBody: JSONObject,
            header: HashMap<String, String>
    ): JSONObject?

    @Throws(JioTejException::class)
    abstract fun messageRestore(
            nextPageUrl: String,
            method: Int,
            postBody: JSONObject,
            header: HashMap<String, String>
    ): JSONObject?

    @Throws(JioTejException::class)
    abstract fun messageInitialSync(
            nextPageUrl: String,
            method: Int,
            postBody: JSONObject,
            header: HashMap<String, String>
    ): JSONObject?

    @Throws(JioTejException::class)
    abstract fun messageDeleteAll(): JSONObject?

    @Throws(JioTejException::class)
    abstract fun callMessageUploadApi(
            method: Int,
            postBody: JSONObject,
            header: HashMap<String, String>
    ): JSONObject?

    @Throws(JioTejException::class)
    abstract fun getDevicesDetailApi(): JSONObject?

    @Throws(JioTejException::class)
    abstract fun getLastBackupDateTimeApi(): JSONObject?

    @Throws(JioTejException::class)
    abstract fun getLastModifiedDateTimeApi(): JSONObject?
}
