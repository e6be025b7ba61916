package unnamed

import kotlinx.collections.immutable.ImmutableList

/** One table body row: its cell texts and whether its header cell has a background. */
data class TableBodyRowsEntity(
    val cells: ImmutableList<String>,
    val background: Boolean = false
)
