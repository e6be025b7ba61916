package unnamed

import android.os.ResultReceiver

/**
 * A [PinStatusSender] that ignores every call.
 */
class NoOpResultReceiverCallback : PinStatusSender {
    /**
     * Ignores all three arguments, null or not, and returns Unit.
     */
    override fun sendPinStatus(pin: String?, pinStatus: String?, resultReceiver: ResultReceiver?) = Unit
}
