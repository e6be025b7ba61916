package com.galsavik.filesdk.components.carousal

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarousalItemCellTest {

    @Test
    fun eachImageSlotIsItsOwnView() {
        val cell = CarousalItemCell(FrameLayout(ApplicationProvider.getApplicationContext<Context>()))
        val slots = listOf(cell.imageView1, cell.imageView2, cell.imageView3, cell.imageView4, cell.fullImage)
        assertEquals(5, slots.filterNotNull().toSet().size)
    }
}
