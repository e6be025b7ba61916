/*
 * A callback pair reporting failure or success, each with an optional Android Message.
 */
package unnamed

import android.os.Message

interface MergeSuggestionListener {
    fun onFailure(message: Message?)
    fun onSuccess(message: Message?)
}
