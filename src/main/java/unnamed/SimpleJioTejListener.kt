/*
 * Gives ActionCallback empty handlers, so a subclass overrides only the fault or success callback
 * it needs.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException

open class SimpleJioTejListener : ActionCallback {
    override fun onFault(exception: JioTejException?) {}
    open fun onSuccess() {}
}
