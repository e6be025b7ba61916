package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * The constructor is internal, so only this module builds instances. The type is itself a
 * CoreSlot, so one item can serve as another's prefix.
 */
@Stable
data class JDSDropdownMenuItemMobileAttributes internal constructor(
    val modifier: Modifier = Modifier,
    val disabled: Boolean = false,
    val selected: Boolean = false,
    val labelTextWrap: Boolean = false,
    val prefix: CoreSlot? = null,
    val label: String = "",
    val suffix: String = "",
    val children: PersistentList<MenuChild>? = persistentListOf(),
    val description: String = "",
    val custom: String = "",
    val onClick: ((item: String) -> Unit)? = null
) : CoreSlot()
