/*
 * Describes a table body's display options and rows in an immutable data class that is also a
 * CoreSlot.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellDensity
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * By default the body is relaxed, not zebra-striped, not full width and has no column dividers or
 * rows.
 */
@Stable
data class JDSTableBodyAttributes(
    val modifier: Modifier = Modifier,
    val zebra: Boolean = false,
    val fullWidth: Boolean = false,
    val columnDivider: Boolean = false,
    val density: JDSTableCellDensity = JDSTableCellDensity.Relaxed,
    val rows: ImmutableList<TableBodyRowsEntity> = persistentListOf(),
    val custom: String = ""
): CoreSlot()
