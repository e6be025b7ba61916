/*
 * Action that wraps a JioTejException so an error can be dispatched.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException
import org.meldevan.Action

data class LoadedErrorState(val exception: JioTejException) : Action
