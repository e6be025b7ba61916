package com.galsavik.ds.compose.jdsTableBody

import unnamed.JDSTableBodyAttributes

import unnamed.TableRowCellsEntity
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Instances are made only through create(); the constructor is private.
 */
class JDSTableBodyBusinessLogic private constructor() {
    /**
    * This method is to decide if composable view has to be drawn
    * @param JDSTableBodyAttributes  - compsosable attributes
    * @return  Boolean
    */
    fun shouldReturn(item: JDSTableBodyAttributes): Boolean {
        return false
    }

    /**
     * This method is to fetch the column divider
     * @param JDSTableBodyAttributes  - compsosable attributes
     * @return String
     */
    fun columnDivider(item: JDSTableBodyAttributes): String {
        return item.columnDivider.toString()
    }

    /**
     * This method is to fetch the rows of the table body
     * @param JDSTableBodyAttributes  - compsosable attributes
     * @return ImmutableList<ImmutableList<TableRowCellsEntity>>
     */
    internal fun rows(item: JDSTableBodyAttributes): ImmutableList<ImmutableList<TableRowCellsEntity>> {
        // Column 0 becomes a Header cell that takes the row's background flag. Later columns are
        // Cell and are shaded only when zebra is on and the column index is even. For example,
        // with zebra on, a 4-cell row gets flags background, false, true, false. No rows gives an
        // empty list.
        return item.rows.map { row ->
            row.cells.mapIndexed { i, cell ->
                TableRowCellsEntity(
                    cell,
                    if (i == 0) JDSTableCellType.Header else JDSTableCellType.Cell,
                    if (i == 0) row.background else item.zebra && i % 2 == 0
                )
            }.toImmutableList()
        }.toImmutableList()
    }

    companion object {
        /**
        * fun to create the instance
        */
        fun create(): JDSTableBodyBusinessLogic {
            return JDSTableBodyBusinessLogic()
        }
    }
}
