package unnamed

import android.content.Context
import android.graphics.Paint
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.utils.Util
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.components.griditem.FullScreenDocumentCell
import com.galsavik.filesdk.components.search.ClearHistoryCell
import com.galsavik.filesdk.fragments.ComponentFragment
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.system.JioFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** Cells that take their labels from FilesContainer's strings, as UIDependencyContainer makes them from a component. */
@RunWith(RobolectricTestRunner::class)
class SearchAndDocumentCellsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val json = """{"list":[{"moduleName":"filesdk","json":{"keys":[
        {"key":"clear_history_button","languages":{"en":"Clear history"}},
        {"key":"open","languages":{"en":"Open"}}]}}]}"""

    @Before
    fun koin() = FilesTestKoin.start(module {
        single<StringRepository> { FilesTestKoin.strings { StringProvider(context, it, json) } }
    })

    @After
    fun stop() = FilesTestKoin.stop()

    private fun pdf() = JioFile("doc-1").apply {
        filePath = "report.pdf"; mimeType = "application"; mimeSubType = "pdf"; fileSize = 2048L
    }

    /** The cells the container makes for [component], each bound to the holder the adapter makes for it. */
    private fun bound(component: ComponentModel): List<Pair<CellItem, BaseViewHolder>> {
        val cells = FilesContainer.uiDependencyContainer.convertComponentToCellModelList(ComponentFragment(), component)
        val adapter = ComponentAdapter(cells, CellSpanHelper)
        return cells.indices.map { position ->
            val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            cells[position] to holder
        }
    }

    @Test
    fun recentSearchesStartWithAnUnderlinedClearHistoryButtonWhoseTapSendsClearAll() {
        // The recent searches as RecentSearchUsecase loads them: the clear-history header over the searched files.
        val recent = Util.getItemModel(pdf(), "recentSearchResults", "recentSearchResults")
        val (cell, holder) = bound(ComponentModel(id = "recentSearchResults", index = 0, kind = ComponentKind.list,
            header = Util.ClearHistoryHeader(), footer = null, items = arrayListOf(recent))).first()
        val button = (holder as ClearHistoryCell).clearHistoryButton

        assertEquals("Clear history", button.text.toString())
        assertTrue(button.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0)
        val sent = mutableListOf<String?>()
        cell.clickHandler = { _, action -> sent.add(action) }
        button.performClick()
        assertEquals(listOf("clearAllRecentSearch"), sent)
    }

    @Test
    fun aDocumentOnTheIntermediatePageShowsItsNameAndItsOpenButtonSendsOpenDocument() {
        val item = Util.getItemModel(pdf(), "primaryPhotos", "intermediateScreen")
        val (cell, holder) = bound(ComponentModel(id = "primaryPhotos", index = 0, kind = ComponentKind.grid,
            header = null, footer = null, columns = "1", items = arrayListOf(item))).single()
        val page = holder as FullScreenDocumentCell

        assertEquals("report.pdf", page.title.text.toString())
        assertEquals("Open", page.btn_open_document.text.toString())
        val sent = mutableListOf<String?>()
        cell.clickHandler = { _, action -> sent.add(action) }
        page.btn_open_document.performClick()
        assertEquals(listOf("openDocument"), sent)
    }
}
