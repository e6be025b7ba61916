/*
 * Deprecated modifier element that exposes one FocusRequester through a read-only property.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester

@Deprecated(message = "Use FocusRequesterModifierNode instead")
internal interface FocusRequesterProviderOld : Modifier.Element {
    val focusRequester: FocusRequester
}
