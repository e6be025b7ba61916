package com.galsavik.coreuisdk

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coreuisdk.greedolayout.GreedoLayoutManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.CellModel
import unnamed.ComponentFactory

@RunWith(RobolectricTestRunner::class)
class ComponentFilterAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A photo of the given width / height ratio; ratio -1 is a section header 40 px tall. */
    private class Photo(override val aspectRatio: Double) : CellItem() {
        override val type = if (aspectRatio > 0) "photo" else "header"
        override val model = CellModel(type)
        override fun config(holder: BaseViewHolder) {}
    }

    private val factory = object : ComponentFactory {
        override fun viewTypeFor(type: String) = if (type == "photo") 1 else 2
        override fun createViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder {
            val view = View(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (viewType == 2) 40 else 10)
            return object : BaseViewHolder(view) {}
        }
        override fun viewPool() = RecyclerView.RecycledViewPool()
    }

    private fun RecyclerView.layoutAt(width: Int, height: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    private fun RecyclerView.boundsOf(position: Int): Rect {
        val view = findViewHolderForAdapterPosition(position)!!.itemView
        return Rect(view.left, view.top, view.right, view.bottom)
    }

    @Test
    fun photosFillRowsNoTallerThanTheMaximumAndHeadersStandAlone() {
        val adapter = ComponentFilterAdapter(
            listOf(Photo(1.5), Photo(1.5), Photo(1.0), Photo(2.0), Photo(-1.0), Photo(1.0)), factory
        )
        val manager = GreedoLayoutManager(adapter)
        manager.setMaxRowHeight(300)
        manager.fixedHeight = false
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        adapter.layoutmanager = manager
        recyclerView.layoutAt(1000, 2000)

        // 1.5 + 1.5 + 1.0 across 1000 px gives a 250 px row, under the 300 px maximum.
        assertEquals(Rect(0, 0, 375, 250), recyclerView.boundsOf(0))
        assertEquals(Rect(375, 0, 750, 250), recyclerView.boundsOf(1))
        assertEquals(Rect(750, 0, 1000, 250), recyclerView.boundsOf(2))
        // The adapter sizes each bound photo's view from the layout manager's calculator.
        assertEquals(375, recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.layoutParams.width)
        // A header ends the row before it, which stays at the maximum height unstretched.
        assertEquals(Rect(0, 250, 600, 550), recyclerView.boundsOf(3))
        assertEquals(Rect(0, 550, 1000, 590), recyclerView.boundsOf(4))
        assertEquals(Rect(0, 590, 300, 890), recyclerView.boundsOf(5))
    }

    @Test
    fun scrollToPositionWithOffsetPutsTheRowOnTopWithinTheContent() {
        val adapter = ComponentFilterAdapter(
            listOf(Photo(1.5), Photo(1.5), Photo(1.0), Photo(2.0), Photo(-1.0), Photo(1.0)), factory
        )
        val manager = GreedoLayoutManager(adapter)
        manager.setMaxRowHeight(300)
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.layoutAt(1000, 500)

        manager.scrollToPositionWithOffset(3, 0)
        recyclerView.layoutAt(1000, 500)
        assertEquals(3, manager.findFirstVisibleItemPosition())
        assertEquals(0, recyclerView.boundsOf(3).top)

        // The last photo's row ends at 890 px, so the view can show no lower than 390 px down.
        manager.scrollToPositionWithOffset(5, 0)
        recyclerView.layoutAt(1000, 500)
        assertEquals(Rect(0, 200, 300, 500), recyclerView.boundsOf(5))
        assertEquals(390, recyclerView.computeVerticalScrollOffset())

        recyclerView.scrollBy(0, -1000)
        assertEquals(0, manager.findFirstVisibleItemPosition())
        assertEquals(0, recyclerView.boundsOf(0).top)
    }

    @Test
    fun theFastScrollBubbleNamesTheSectionOfTheRow() {
        val adapter = ComponentFilterAdapter(listOf(Photo(-1.0), Photo(1.0), Photo(-1.0), Photo(1.0)), factory)
        // Before the sections are known the bubble is blank.
        assertEquals("", adapter.getSectionName(1))

        adapter.headerPositionMap = linkedMapOf("May 2026" to Pair(0, 1), "April 2026" to Pair(2, 3))
        assertEquals("May 2026", adapter.getSectionName(1))
        assertEquals("April 2026", adapter.getSectionName(3))
    }
}
