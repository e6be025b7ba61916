package unnamed

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.http.HttpRequestHandler
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import org.json.JSONObject

/**
 * The device client JioServiceFactory builds for the controller. JioController.loadNotifications
 * saves the user's details first and then runs this job: it asks the server, through the http
 * manager, for this account's device details and hands them to the receiver (RESULT_SERVER, the
 * JSON under JIOSERVICE_RESULT) before telling the callback; a fault goes to both.
 */
class JioServiceImpl(private val context: Context?, private val httpManager: HttpRequestHandler?) : JioService {
    override fun execute(resultReceiver: ResultReceiver?, callback: JioService.ServiceCallback?) {
        httpManager?.onDataReceived(object : ProfilePicUpdateListener {
            override fun onSuccess(jsonObject: JSONObject?) {
                resultReceiver?.send(JioResultReceiver.RESULT_SERVER, Bundle().apply {
                    putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_RESULT")
                    putString("JIOSERVICE_RESULT", jsonObject?.toString())
                })
                callback?.onSuccess()
            }

            override fun onFault(e: JioTejException?) {
                resultReceiver?.send(-1, Bundle().apply {
                    putString("JIOSERVICE_RESULT_TYPE", "JIOSERVICE_FAULT")
                    putSerializable("JIOSERVICE_EXCEPTION", e)
                })
                callback?.onFault(e)
            }
        })
    }
}
