package unnamed

import androidx.compose.ui.focus.FocusState
import com.galsavik.ds.compose.core.common.CoreSlot

/**
 * A focus callback handed to the engine under "onFocus", as StringCallback does for "onChange".
 */
data class FocusCallbackWrapper(
    val callback: (FocusState) -> Unit
) : CoreSlot()
