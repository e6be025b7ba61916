package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.JioFile
import org.json.JSONException

/**
 * The shared-link session: fetches the files behind a shared link and sends them, parsed, to
 * the receiver (ConnectionFactory builds it).
 */
interface Connection {
    @Throws(JioTejException::class, JSONException::class)
    fun sendSharedLinkDetails(shareKey: String?, publicKey: String?, isResetPwd: Boolean, resultReceiver: ResultReceiver?)

    /**
     * Result of JioDriveAPI.getSharedLinkDetails: the files of the shared link, or the fault.
     */
    interface SharedLinkCallback : ActionCallback {
        @Throws(JioTejException::class)
        fun onFilesReceived(jioFiles: List<JioFile>)
    }
}
