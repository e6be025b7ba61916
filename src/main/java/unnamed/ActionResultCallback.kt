/*
 * Callback that receives an action's outcome: a success flag and an optional JioTejException.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException

interface ActionResultCallback : ActionCallback{
    fun onResult(success: Boolean, exception: JioTejException?)
}
