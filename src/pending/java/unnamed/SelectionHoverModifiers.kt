package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerHoverIcon

/**
 * Applies the selection hover icon when a selection registrar is present.
 */
fun Modifier.withHoverIcon(selectionRegistrar: SelectionRegistrar?): Modifier =
    if (selectionRegistrar != null) pointerHoverIcon(HoverIcons.selectionIcon()) else this
