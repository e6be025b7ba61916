/*
 * Compose slot attributes for a table row: modifier, column-divider flag, cell density, cells and
 * a custom string. Each has a default (no divider, Relaxed density, no cells), so callers pass
 * only what differs.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellDensity
import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSTableRowAttributes(
    val modifier: Modifier = Modifier,
    val columnDivider: Boolean = false,
    val density: JDSTableCellDensity = JDSTableCellDensity.Relaxed,
    val cells: ImmutableList<TableRowCellsEntity> = persistentListOf(),
    val custom: String = ""
) : CoreSlot()
