package unnamed

import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList

/**
 * One group of a dropdown menu as JDSDropdownMenuGroup draws it: its heading label, the items
 * under it, and the click every item of the group forwards to.
 * Waits for DropdownMenuItemAttributes, which no file declares yet.
 */
class MenuChild(
    val label: String = "",
    val disabled: Boolean = false,
    val selected: Boolean = false,
    val hideBottomDivider: Boolean = false,
    val labelTextWrap: Boolean = false,
    val children: ImmutableList<DropdownMenuItemAttributes>? = null,
    val onClick: ((String) -> Unit)? = null,
    val custom: String = "",
    val modifier: Modifier = Modifier
)
