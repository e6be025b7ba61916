/*
 * Holds one dropdown entry's text, value and optional prefix slot. It is enabled by default, and
 * children can nest further MenuItemData entries beneath it.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import kotlinx.collections.immutable.PersistentList
data class DropdownMenuItem(
    val label: String,
    val description: String,
    val suffix: String,
    val disabled: Boolean = false,
    val prefix: CoreSlot? = null,
    val value: String,
    val children: PersistentList<MenuItemData>? = null,
)
