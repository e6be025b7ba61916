/*
 * Two callbacks, failure and success, each passed a possibly null Android Message.
 */
package unnamed

import android.os.Message

interface MergeContactsCallback {
    fun onFailure(message : Message?)
    fun onSuccess(message : Message?)
}
