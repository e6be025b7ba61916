package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.core.common.CoreSlot
import kotlinx.collections.immutable.ImmutableList

/**
 * One dropdown menu entry as the menu groups build it and JDSDropdownMenuItemMobile draws it.
 * An entry with children opens them as a sub menu; a leaf reports its label to onClick.
 */
@Stable
data class DropdownMenuItemAttributes(
    val modifier: Modifier = Modifier,
    val label: String = "",
    val description: String = "",
    val prefix: CoreSlot? = null,
    val suffix: String = "",
    val children: ImmutableList<DropdownMenuItemGroup>? = null,
    val disabled: Boolean = false,
    val selected: Boolean = false,
    val labelTextWrap: Boolean = false,
    val custom: String = "",
    val onClick: ((String) -> Unit)? = null,
) : CoreSlot()
