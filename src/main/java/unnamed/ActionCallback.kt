package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * Base of the SDK's result listeners: each reports a failed request through onFault.
 */
interface ActionCallback {
    fun onFault(e: JioTejException?)
}
