package com.galsavik.filesdk.components.list

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.SingleButtonListItem

@RunWith(RobolectricTestRunner::class)
class ListWithSingleButtonCellTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun clear() = MultiSelectItemsList.clearAll()

    @Test
    fun theMoveButtonWaitsForASelectionAndThenReportsItsAction() {
        val row = SingleButtonListItem.create(
            ItemModel(id = "moveHere", text = "Move here", associatedItemId = arrayListOf("folder1"),
                actionItems = ActionItemModel(rightItems = listOf(ActionTypes.move)))
        )
        val adapter = ComponentAdapter(arrayListOf(), CellSpanHelper)
        val cell = adapter.onCreateViewHolder(FrameLayout(context), CellSpanHelper.viewTypeFor(row.cellType)) as ListWithSingleButtonCell
        val reported = mutableListOf<Pair<String, Any?>>()
        cell.clickHandlerWithMetaData = { action, meta -> reported.add(action to meta) }

        adapter.onBindViewHolder(cell, 0, mutableListOf(row))
        assertFalse(cell.btnMove.isEnabled)

        MultiSelectItemsList.maintainSingleSelection(ItemModel(id = "f1"))
        adapter.onBindViewHolder(cell, 0, mutableListOf(row))
        assertTrue(cell.btnMove.isEnabled)
        cell.btnMove.performClick()
        assertEquals(ActionTypes.move.toString(), reported.single().first)
        assertEquals(arrayListOf("folder1"), (reported.single().second as Map<*, *>)["kAssociatedItemIds"])
        assertEquals(listOf("f1"), (reported.single().second as Map<*, *>)["kSelectedID"])
    }
}
