/*
 * Gives empty default handlers for each message stage and for the onFault of ActionCallback, so
 * subclasses override only the stages they need.
 */
package unnamed

import android.os.Message
import com.vallelia.jio.jiosdk.exception.JioTejException

open class BaseMessageCallback : ActionCallback {
    open fun onStart(message: Message?) {}

    open fun onProgress(message: Message?) {}

    open fun onComplete(message: Message?) {}

    open fun onError(message: Message?) {}

    open fun onCancel(message: Message?) {}

    open fun onPause(message: Message?) {}

    override fun onFault(e: JioTejException?) {}
}
