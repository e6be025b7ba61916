package com.galsavik.ds.compose.jdsTableBody

import com.galsavik.ds.compose.jdsTableCell.JDSTableCellType
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.JDSTableBodyAttributes
import unnamed.TableBodyRowsEntity

class JDSTableBodyBusinessLogicTest {

    @Test
    fun firstCellIsTheHeaderWithTheRowBackgroundAndZebraShadesEvenColumns() {
        val body = JDSTableBodyAttributes(
            zebra = true,
            rows = persistentListOf(TableBodyRowsEntity(persistentListOf("Name", "a", "b", "c"), background = true))
        )

        val cells = JDSTableBodyBusinessLogic.create().rows(body).single()

        assertEquals(listOf("Name", "a", "b", "c"), cells.map { it.text })
        assertEquals(listOf(JDSTableCellType.Header, JDSTableCellType.Cell, JDSTableCellType.Cell, JDSTableCellType.Cell), cells.map { it.type })
        assertEquals(listOf(true, false, true, false), cells.map { it.background })
    }

    @Test
    fun withoutZebraOnlyTheHeaderTakesABackground() {
        val body = JDSTableBodyAttributes(
            rows = persistentListOf(TableBodyRowsEntity(persistentListOf("Name", "a", "b"), background = false))
        )

        assertEquals(listOf(false, false, false), JDSTableBodyBusinessLogic.create().rows(body).single().map { it.background })
    }
}
