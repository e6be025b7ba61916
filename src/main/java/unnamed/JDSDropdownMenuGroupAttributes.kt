/*
 * Immutable inputs for a labelled group of dropdown menu items. children has no default and must
 * always be passed, though it may be null. The other fields default to empty or false.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier

@Stable
data class JDSDropdownMenuGroupAttributes(
    val modifier: Modifier = Modifier,
    val hideBottomDivider: Boolean = false,
    val labelTextWrap: Boolean = false,
    val children: ImmutableList<DropdownMenuItemAttributes>?,
    val label: String = "",
    val custom: String = "",
    val onClick: ((String) -> Unit)? = null
) : CoreSlot()
