package unnamed

import android.os.ResultReceiver

/**
 * A [FileStore4] that ignores every call.
 */
class NoOpResultReceiverCallback : FileStore4 {
    /**
     * Ignores all three arguments, null or not, and returns Unit.
     */
    override fun sendPinStatus(pin: String?, pinStatus: String?, resultReceiver: ResultReceiver?) = Unit
}
