package unnamed

import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException

/** A job the controller hands to the sync client; it reports through [ServiceCallback]. */
interface JioService {
    fun execute(resultReceiver: ResultReceiver?, callback: ServiceCallback?)

    interface ServiceCallback {
        fun onSuccess()
        fun onFault(e: JioTejException?)
    }

    interface DeviceRegistrationCallback {
        fun onSuccess()
        fun onFault(e: JioTejException?)
    }
}
