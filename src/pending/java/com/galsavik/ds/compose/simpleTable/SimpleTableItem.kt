package com.galsavik.ds.compose.simpleTable

import androidx.compose.runtime.Composable
import unnamed.ItemFilter
import unnamed.JdsTable
import unnamed.SimpleTableRow
import unnamed.TableAttributes

/**
 * Renders a simple table item.
 *
 * @param item The SimpleTableRow to render
 * @param menuFilter Optional filter; not applied when rendering
 */
@Composable
fun renderItem(
    item: SimpleTableRow,
    menuFilter: ItemFilter = ItemFilter.create()
) {
    // The row carries a SimpleTableDensity. It is mapped to JDSTableCellDensity here before being
    // handed to TableAttributes.
    val density = SimpleTableDensity.convert(item.density)
    val tableAttributes = TableAttributes(
        modifier = item.modifier,
        columnDivider = item.columnDivider,
        background = item.background,
        density = density,
        footer = item.footer,
        rows = item.rows,
        zebra = item.zebra,
        custom = item.custom
    )

    JdsTable(tableAttributes)
}
