package unnamed

import kotlinx.collections.immutable.ImmutableList

/** A sub-menu group of a DropdownMenuItem (written from JDSDropdownMenuGroup, which maps it). */
data class MenuItemData(
    val label: String = "",
    val disabled: Boolean = false,
    val children: ImmutableList<DropdownMenuItem>,
)
