package unnamed

import android.os.ResultReceiver

/** The set-top-box PIN client (StbPinManager; a no-op while its module is off). */
interface FileStore4 {
    fun sendPinStatus(pin: String?, pinStatus: String?, resultReceiver: ResultReceiver?)
}
