/*
 * Immutable set of dropdown inputs, passed as a CoreSlot: menu items, display strings, flags,
 * component state, selected index and optional close, open and select callbacks.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.inputField.ComponentState

/**
 * Only items has no default; every string defaults to empty except prefix, which defaults to null,
 * as do all three callbacks, and selectedIndex defaults to 0.
 */
@Stable
@Deprecated("Please use JDSDropdownAttributes", ReplaceWith("JDSDropdownAttributes"))
data class DropdownAttributes(
    val modifier: Modifier = Modifier,
    val items: ImmutableList<CoreMenuBlockItem>,
    val label: String = "",
    val current: String = "",
    val placeholder: String = "",
    val stateText: String = "",
    val helperText: String = "",
    val prefix: String? = null,
    val open: Boolean = false,
    val disabled: Boolean = false,
    val required: Boolean = false,
    val state: ComponentState = ComponentState.None,
    val selectedIndex: Int = 0,
    val custom: String = "",
    val onClose: (() -> Unit)? = null,
    val onOpen: (() -> Unit)? = null,
    val onSelect: ((Int) -> Unit)? = null,
): CoreSlot()
