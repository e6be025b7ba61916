package com.galsavik.filesdk.components.griditem

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.GridItemModel

@RunWith(RobolectricTestRunner::class)
class GridItemCellModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val strings by lazy {
        StringProvider(
            context, "files",
            """{"list":[{"moduleName":"files","json":{"keys":[{"key":"filter_photos","languages":{"en":"Photos"}}]}}]}"""
        )
    }

    @Before
    fun koin() {
        // StringProvider reads the saved language through StringPrefManager, which takes the
        // Context from Koin.
        startKoin { modules(module { single<Context> { context } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aFilterTileShowsItsTitleAndCountAndOpensItsFilter() {
        val tile = ItemModel(id = "photosfiles_fixed", text = "photos", subtext = "5",
            actionItems = ActionItemModel("photosfiles_fixed"))
        val cell = GridItemCellModel(GridItemModel.fromItemModel(tile), null, strings, "3", "0", "0")
        val opened = mutableListOf<Pair<CellItem?, String?>>()
        cell.clickHandler = { item, action -> opened.add(item to action) }
        val adapter = ComponentAdapter(arrayListOf(cell), CellSpanHelper)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0)) as GridItemCell
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Photos", holder.title.text.toString())
        assertEquals(" (5)", holder.subTitle.text.toString())
        // A non-empty filter shows its picture, not the empty placeholder.
        assertEquals(View.VISIBLE, holder.image.visibility)
        assertEquals(View.GONE, holder.layout_default_View.visibility)
        holder.parentLayout.performClick()
        assertEquals(listOf<Pair<CellItem?, String?>>(cell to "photosfiles_fixed"), opened)
    }
}
