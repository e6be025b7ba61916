package unnamed

import android.os.ResultReceiver

/**
 * Sends the set-top box PIN status (StbPinManager); the receiver gets 45678 on success and 45679
 * with the fault on failure.
 */
interface PinStatusSender {
    fun sendPinStatus(pin: String?, pinStatus: String?, resultReceiver: ResultReceiver?)
}
