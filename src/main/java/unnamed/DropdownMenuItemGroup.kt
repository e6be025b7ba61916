package unnamed

import kotlinx.collections.immutable.ImmutableList

/** A labelled group of sub menu entries under a dropdown menu entry. */
data class DropdownMenuItemGroup(
    val label: String = "",
    val disabled: Boolean = false,
    val children: ImmutableList<DropdownMenuItemAttributes>,
)
