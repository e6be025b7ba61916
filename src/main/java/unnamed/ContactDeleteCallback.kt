/*
 * Handles the reply to the CopyContact upload posted by ContactCopyManager. On success it deletes
 * the posted GUIDs from the CopyContact table. On either outcome it clears the manager's
 * isCopyRunning flag, so another upload can start.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import org.json.JSONException
import org.json.JSONObject
import unnamed.FileProviderUris.CopyContact

class ContactDeleteCallback(val postData:JSONObject, val manager: ContactCopyManager) : HttpRequestHandler.ResultCallback {


    override fun onFault(e: JioTejException?) {
        // The rows stay queued after a fault and are sent again on a later upload.
        manager.isCopyRunning = false
    }

    override fun onResult(response: String?, result: JSONObject?) {
        try {
            // The JSON array text becomes an SQL IN list: ["g1","g2"] turns into ('g1','g2').
            val copiedGuids = postData.getJSONArray("contacts").toString()
            val copiedGuids1 = copiedGuids.replace("\"".toRegex(), "'")
            val copiedGuids2 = copiedGuids1.replace("\\[".toRegex(), "\\(")
            val exactGuids = copiedGuids2.replace("\\]".toRegex(), "\\)")
            manager.context.contentResolver.delete(CopyContact.getContentUri(), "server_guid IN $exactGuids", null)
        } catch (JsonException: JSONException) {
            JsonException.printStackTrace()
        }
        manager.isCopyRunning = false
    }

}
