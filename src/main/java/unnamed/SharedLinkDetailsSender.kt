/*
 * Answers a shared-link details request by building a Bundle from
 * ParserUtil.parseShareDetailResponse with the share key and sending it to the caller's
 * ResultReceiver.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.util.ParserUtil
import org.json.JSONException
import org.json.JSONObject

class SharedLinkDetailsSender(
    private val context: Context,
    private val httpManager: HttpRequestHandler,
    private val idbController: DbController
) : Connection {

    @Deprecated("")
    @Throws(JioTejException::class, JSONException::class)
    override fun sendSharedLinkDetails(
        shareKey: String?,
        publicKey: String?,
        isResetPwd: Boolean,
        resultReceiver: ResultReceiver?
    ) {
        val sharedListJson = JSONObject()
        val bundle = Bundle()
        bundle.putParcelableArrayList("SHARED_LINK_DETAILS",
            ParserUtil.parseShareDetailResponse(sharedListJson, shareKey))
        // A null receiver skips the send. Otherwise the receiver must match result code 45678 and
        // read the parsed list under SHARED_LINK_DETAILS.
        resultReceiver?.send(45678, bundle)

    }

}
