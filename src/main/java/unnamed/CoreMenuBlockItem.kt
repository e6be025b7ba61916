/*
 * Holds one menu block entry's display values, defaulting to an enabled ENTRY item with empty
 * label and value.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.galsavik.ds.compose.menublock.MenuItemType

@Stable
data class CoreMenuBlockItem(
    override val type: MenuItemType = MenuItemType.ENTRY,
    override val label: String = "",
    override val value: String = "",
    override val prefix: String? = null,
    override val suffix: String? = null,
    override val disabled: Boolean = false,
) : MenuBlockItem()
