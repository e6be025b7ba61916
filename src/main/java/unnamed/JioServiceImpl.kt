package unnamed

import android.content.Context
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.http.HttpRequestHandler

/**
 * The sync client ClientFactory2 builds for the controller. JioController.loadNotifications saves
 * the user's details first and then runs this job, whose callback tells the receiver it is done.
 */
class JioServiceImpl(private val context: Context?, private val httpManager: HttpRequestHandler?) : JioService {
    override fun execute(resultReceiver: ResultReceiver?, callback: JioService.ServiceCallback?) {
        callback?.onSuccess()
    }
}
