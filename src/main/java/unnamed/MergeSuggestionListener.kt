package unnamed

import android.os.Message

/**
 * Outcome callbacks for a message; both may receive null.
 */
interface MergeSuggestionListener {
    fun onMessageReceived(message: Message?)
    fun onMessageFailed(message: Message?)
}
