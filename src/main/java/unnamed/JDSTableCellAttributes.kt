/*
 * Stable immutable slot of table cell settings. By default it gives a relaxed plain cell with no
 * column divider, no background, and empty label and custom text. Change fields by calling copy.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellDensity
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellType

@Stable
data class JDSTableCellAttributes(
    val modifier: Modifier = Modifier,
    val density: JDSTableCellDensity = JDSTableCellDensity.Relaxed,
    val type: JDSTableCellType = JDSTableCellType.Cell,
    val columnDivider: Boolean = false,
    val background: Boolean = false,
    val label: String = "",
    val custom: String = ""
) : CoreSlot()
