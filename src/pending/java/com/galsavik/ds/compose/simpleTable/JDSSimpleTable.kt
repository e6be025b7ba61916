package com.galsavik.ds.compose.simpleTable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.toImmutableList
import unnamed.SimpleTableRow
import unnamed.TableHeader

/**
 * A simple table component that renders tabular data with optional styling options.
 * 
 * This composable function renders a table with rows of data,
 * supporting various visual styles like zebra striping and column dividers.
 *
 * @param modifier Optional [Modifier] to modify the table's appearance and behavior.
 * @param style The style for table rows, defaults to [SimpleTableRowStyle.Simple].
 * @param density The density of the table, defaults to [SimpleTableDensity.Relaxed].
 * @param header List of header items for the table columns.
 * @param rows List of rows, where each row is a map of column names to cell values.
 * @param footer Text to display in the table footer.
 * @param background If true, applies a background color to the table.
 * @param hasVerticalDivider Whether to show vertical dividers between columns.
 */
@Composable
fun JDSSimpleTable(
    modifier: Modifier = Modifier,
    style: SimpleTableRowStyle = SimpleTableRowStyle.Simple,
    density: SimpleTableDensity = SimpleTableDensity.Relaxed,
    header: List<TableHeader>,
    rows: List<Map<String, String>>,
    footer: String = "",
    background: Boolean = true,
    hasVerticalDivider: Boolean = true
) {
    val headerValues = header.map { it.name }
    // Only the map values are kept, in each map's iteration order, and keys are dropped. Cells
    // line up with columns only if every row map iterates in header order: mapOf("b" to "2", "a"
    // to "1") yields ["2", "1"]. The header names go first, as the top row, unless there are none.
    val rowList = (listOf(headerValues).filter { it.isNotEmpty() } + rows.map { it.values.toList() })
        .map { it.toImmutableList() }.toImmutableList()

    // The row style is reduced to a single zebra flag. Density is passed on as a
    // SimpleTableDensity and converted later in renderItem.
    val item = SimpleTableRow(
        modifier = modifier,
        density = density,
        background = background,
        zebra = style.isZebra,
        columnDivider = hasVerticalDivider,
        rows = rowList,
        footer = footer,
    )

    renderItem(item)
}
