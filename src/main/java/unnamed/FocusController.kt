/*
 * Contract for clearing focus, optionally forced, and moving it by direction.
 */
package unnamed

import androidx.compose.ui.focus.FocusDirection

interface FocusController{
    fun clearFocus(force:Boolean)
    fun moveFocus(focusDirection: FocusDirection):Boolean
}
