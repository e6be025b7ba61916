package unnamed

import android.os.Message

/**
 * Outcome callbacks for a message; both may receive null.
 */
interface MessageListener2 {
    fun onMessageReceived(message: Message?)
    fun onMessageFailed(message: Message?)
}
