package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coreuisdk.customui.ShapeFontButton
import com.galsavik.filesdk.components.optionmenu.menutopiconbutton.MenuTopIconCell
import com.galsavik.filesdk.components.search.EmptySearchCell
import com.galsavik.filesdk.components.search.EmptySearchCellModel
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.galsavik.filesdk.FilesTestKoin

/** The option sheet's rows, the empty search message and the empty-screen message, each bound to the holder CellSpanHelper makes for it. */
@RunWith(RobolectricTestRunner::class)
class OptionMenuCellsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val json = """{"list":[{"moduleName":"files","json":{"keys":[
        {"key":"msg_no_search_results","languages":{"en":"No results for"}}]}}]}"""
    private lateinit var strings: StringProvider
    private val parent = FrameLayout(context)

    @Before
    fun koin() {
        FilesTestKoin.startCells { strings }
        strings = StringProvider(context, "files", json)
    }

    @After
    fun stop() = stopKoin()

    /** The holder the adapters make for a cell, bound to it. */
    private fun bound(cell: CellItem): BaseViewHolder =
        CellSpanHelper.createViewHolder(CellSpanHelper.viewTypeFor(cell.model.cellType), parent).also { cell.config(it) }

    private fun option(action: String) = ItemModel(id = action, text = action, actionItems = ActionItemModel(action))

    @Test
    fun optionSheetRowsShowTheirActionsIconGlyph() {
        val left = bound(MenuLeftIconCellModel(MenuLeftIconModel.fromItem(option("markOffline")), null, strings, "1", "0", "0"))
        val top = bound(MenuTopIconCellModel(MenuTopIconModel.fromItem(option("addToAlbum")), null, strings, "1", "0", "0"))
        val selected = bound(MenuSelectedButtonCellModel(SelectedButtonModel.fromItem(option("fileInfo")), null, strings, "1", "0", "0"))

        assertEquals(context.getString(R.string.icon_offline_angled), (left as MenuLeftIconCell).iconButton.iconText.toString())
        assertEquals(context.getString(R.string.icon_album_outline), (top as MenuTopIconCell).image.iconText.toString())
        assertEquals(context.getString(R.string.icon_files_info_filled),
            selected.rootView.findViewById<ShapeFontButton>(ViewIds.icon).iconText.toString())
    }

    @Test
    fun emptySearchNamesTheQueryThatFoundNothing() {
        val empty = EmptySearchItemModel("emptyScreenSearch", mapOf(AdditionalInfo.message to "beach"))
        val view = bound(EmptySearchCellModel(empty, null, "1", "0", "0")) as EmptySearchCell

        assertEquals("No results for \"beach\"", view.message.text.toString())
    }

    @Test
    fun emptyErrorScreenShowsItsMessageWithoutTheSettingsButton() {
        val item = ItemModel(id = "emptyError", itemAdditionalInformation = hashMapOf(AdditionalInfo.message to "This folder was deleted",
            AdditionalInfo.errorIcon to AdditionalInfo.DELETED))
        val view = bound(MessageViewItem(EmptyErrorScreenState.create(item), null, "1", "0", "0")) as ErrorEmptyScreenCell

        assertEquals("This folder was deleted", view.message.text.toString())
        assertEquals(View.GONE, view.settingsButton.visibility)
    }
}
