/*
 * Shows tooltip content in a Popup that the given position provider places. The window properties
 * are built with focusable = true, and the popup reports dismissal through onDismissRequest.
 */
package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Popup

@ExperimentalMaterial3Api
@Composable
fun TooltipPopup(
    popupPositionProvider: PopupPositionProvider,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = FocusableWindowProperties(
            focusable = true,
        ),
        content = content
    )
}
