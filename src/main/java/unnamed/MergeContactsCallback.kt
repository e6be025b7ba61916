package unnamed

import android.os.Message

/**
 * Both callbacks may receive a null message, so implementations must check.
 */
interface MergeContactsCallback {
    fun onMessageReceived(message : Message?)
    fun onMessageSent(message : Message?)
}
