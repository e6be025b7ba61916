/*
 * Stable Compose slot data class holding a sub-menu's modifier, optional child list, a custom
 * string, a label-wrap flag and three optional callbacks; only labelTextWrap has no default.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
data class JDSDropdownMenuSubMenuInternalAttributes(
    val modifier: Modifier = Modifier,
    val children: ImmutableList<MenuChild>? = null,
    val custom: String = "",
    val labelTextWrap: Boolean,
    val onSelect: (() -> Unit)? = null,
    val onClick: ((String) -> Unit)? = null,
    val onClose: (() -> Unit)? = null
) : CoreSlot()
