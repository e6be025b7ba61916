/*
 * Resolves a file's metadata: code 1 delivers the bundled JioFile or, if none, falls back to
 * fetching the object from the server; code -1 reports the bundled exception.
 */
package com.vallelia.jio.jiosdk

import android.content.Context
import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.JioFile

class ObjectMetadataCallback(
    val context: Context,
    val objectId: String,
    val listener: JioFile.OnFileObjectListener
) : JioResultReceiver.ResultListener {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Codes other than 1 and -1 leave the listener uncalled.
        when (resultCode) {
            1 -> {
                var file: JioFile? = null
                if (resultData != null) {
                    file = resultData.getParcelable("JIOSYSTEM_FILE_OBJ")
                }

                // A missing file on success triggers a server fetch with the same listener, so the
                // listener is answered later from that call.
                if (file == null) {
                    JioDriveAPI.getObjectMetadataFromServer(context, objectId, listener)
                } else {
                    listener.onFileObject(file)
                }
            }
            -1 -> {
                var exception: JioTejException? = null
                if (resultData != null) {

                    val ex = resultData.getSerializable("JIOSERVICE_EXCEPTION")
                    exception = ex as? JioTejException
                }
                listener.onFault(exception)
            }
        }

    }
}
