/*
 * Success and error callbacks, each given a possibly null Android Message.
 */
package unnamed

import android.os.Message

interface MessageListener {
    fun onSuccess(message: Message?)
    fun onError(message: Message?)
}
