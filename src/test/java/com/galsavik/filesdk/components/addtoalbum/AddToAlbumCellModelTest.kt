package com.galsavik.filesdk.components.addtoalbum

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.AlbumMemberViewHolder
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.FilterGridAlbumItem
import unnamed.StringRepository
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class AddToAlbumCellModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val json = """{"list":[{"moduleName":"files","json":{"keys":[
        {"key":"folder_items_count_plural","languages":{"en":"items"}}]}}]}"""

    @Before
    fun koin() {
        startKoin {
            modules(module {
                single<Context> { context }
                single<StringRepository> { FilesTestKoin.strings { StringProvider(context, "files", json) } }
            })
        }
    }

    @After
    fun stop() {
        MultiSelectItemsList.clearAll()
        stopKoin()
    }

    @Test
    fun anAlbumRowShowsItsCountAndATapSelectsIt() {
        val album = ItemModel(
            id = "b1", text = "Trip",
            itemAdditionalInformation = hashMapOf(AdditionalInfo.fileCount to "5", AdditionalInfo.isShared to "false"),
        )
        val cell = AddToAlbumCellModel(FilterGridAlbumItem.fromItemModel(album), null, "2", "0", "0")
        val actions = mutableListOf<String?>()
        cell.clickHandler = { _, action -> actions.add(action) }
        val adapter = ComponentAdapter(arrayListOf(cell), CellSpanHelper)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0)) as AlbumMemberViewHolder
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Trip", holder.title.text.toString())
        assertEquals("5 items", holder.subtitle.text.toString())
        assertEquals(View.GONE, holder.checkBox.visibility)

        holder.parentLayout.performClick()
        assertEquals(View.VISIBLE, holder.checkBox.visibility)
        assertTrue(MultiSelectItemsList.selectedItemIds.containsKey("b1"))
        assertEquals(listOf(ActionTypes.intermediate.rawValue), actions)
    }

    @Test
    fun anAlbumWithoutImageSizeGetsASquareAspectRatio() {
        val album = ItemModel(id = "b2", text = "Trip", itemAdditionalInformation = hashMapOf(AdditionalInfo.fileCount to "5"))
        val cell = AddToAlbumCellModel(FilterGridAlbumItem.fromItemModel(album), null, "2", "0", "0")
        assertEquals(1.0, cell.aspectRatio, 0.0)
    }
}
