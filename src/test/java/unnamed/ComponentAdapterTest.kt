package unnamed

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.components.list.ListItemCell
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.bound

@RunWith(RobolectricTestRunner::class)
class ComponentAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val strings = StringProvider(context, "files", "")

    @Before
    fun koin() {
        FilesTestKoin.startCells { strings }
    }

    @After
    fun stop() = stopKoin()

    private fun file(id: String, name: String, mime: String, subMime: String) =
        ListItemCellModel(
            ListItemModel.fromItemModel(
                ItemModel(
                    id = id, text = name,
                    actionItems = ActionItemModel("openFile", listOf(ActionTypes.fileInfo)),
                    itemAdditionalInformation = hashMapOf(
                        AdditionalInfo.mimeType to mime,
                        AdditionalInfo.subMimeType to subMime,
                    ),
                )
            ),
            null, "0", "0", strings, false,
        )

    @Test
    fun bindsAListOfFilesIntoListRowsAndReportsTheirClicks() {
        val items = arrayListOf<CellItem>(
            file("f1", "Report.pdf", "application", "pdf"),
            file("f2", "Song.mp3", "audio", "mpeg"),
        )
        val clicks = mutableListOf<Pair<String?, String?>>()
        val longClicks = mutableListOf<String>()
        items.forEach { item ->
            item.clickHandler = { cell, action -> clicks.add(cell?.id to action) }
            item.longClickHandler = { longClicks.add(it) }
        }
        val adapter = ComponentAdapter(items, CellSpanHelper)

        val rows = (0 until adapter.itemCount).map { adapter.bound(it) as ListItemCell }

        assertEquals(2, rows.size)
        assertEquals("Report.pdf", rows[0].title.text.toString())
        assertEquals("Song.mp3", rows[1].title.text.toString())
        // A document shows its type picture; a song the audio glyph.
        assertEquals(View.VISIBLE, rows[0].msIcon.visibility)
        assertEquals(View.GONE, rows[0].defaultView.visibility)
        assertEquals(View.GONE, rows[1].msIcon.visibility)
        assertEquals(context.getString(ResourceStrings.icon_audio), rows[1].defaultView.iconText.toString())
        assertEquals(1, items[1].position)

        rows[1].parentLayout.performClick()
        rows[0].moreOptions.performClick()
        rows[0].parentLayout.performLongClick()
        assertEquals(listOf<Pair<String?, String?>>("f2" to "openFile", "f1" to "fileInfo"), clicks)
        assertTrue(longClicks == listOf("multiSelectModeOn"))
    }
}
