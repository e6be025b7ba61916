package com.galsavik.filesdk.fragments

import android.widget.FrameLayout
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.Util
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.components.search.ClearHistoryCell
import com.galsavik.filesdk.components.search.SearchOfflineOverlayCell
import com.galsavik.filesdk.components.search.SearchSuggestionCell
import com.galsavik.filesdk.driveProvider
import com.galsavik.filesdk.open
import com.galsavik.filesdk.row
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.database.room.JioRoomDBManager
import com.vallelia.jio.jiosdk.networkRetrofit.model.SummaryItem
import com.vallelia.jio.jiosdk.repository.FeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.AppDatabaseHolder
import unnamed.BaseViewHolder
import unnamed.CellItem
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.FileCategory2
import unnamed.FileSearchCell
import unnamed.RecentSearch
import unnamed.RecentSearchStore

/** The search screen's recent-search rows and offline overlay, their taps as UIDependencyContainer joins them to ActionHandler. */
@RunWith(RobolectricTestRunner::class)
class SearchRowActionsTest {

    @Before
    fun koin() = FilesTestKoin.start(module { single<RecentSearchStore> { JioRoomDBManager(AppDatabaseHolder(get())) } })

    @After
    fun stop() = FilesTestKoin.stop()

    private val files get() = FilesContainer.dependencyContainer

    private fun items(component: String) = files.reduxStore.state.dataState[component]?.dataModel?.items?.map { it.id }

    private fun saved() = runBlocking(Dispatchers.IO) { FeedRepository.fetchRecentSearchFileList().map { it.objectKey } }

    /**
     * The holders of [component]'s cells as the screen [on] makes and binds them. The bundled search layout
     * (files_bulk.json) lists only searchResult, so the recent rows and the overlay are made here from their data.
     */
    private fun bound(component: ComponentModel, on: ComponentFragment, overlay: Boolean = false): List<BaseViewHolder> {
        val ui = FilesContainer.uiDependencyContainer
        val cells: List<CellItem> = if (overlay) ui.makeOverlayItems(component, on) else ui.convertComponentToCellModelList(on, component)
        val adapter = ComponentAdapter(ArrayList(cells), CellSpanHelper)
        return cells.indices.map { adapter.onCreateViewHolder(FrameLayout(on.requireContext()), adapter.getItemViewType(it)).also { h -> adapter.onBindViewHolder(h, it) } }
    }

    /** The recent searches as the store holds them, in the component the screen lists them in. */
    private fun recentRows(on: ComponentFragment): List<BaseViewHolder> {
        val data = files.reduxStore.state.dataState["recentSearchResults"]!!.dataModel
        return bound(ComponentModel(id = "recentSearchResults", index = 0, kind = ComponentKind.list, header = data.header,
            footer = null, items = ArrayList(data.items)), on)
    }

    private fun searchScreen(): SearchFragment {
        driveProvider()
        val search = open(RoutingModel(key = "search")) as SearchFragment
        until { search.containerModel?.components?.isNotEmpty() == true }
        return search
    }

    @Test
    fun aRecentSearchsCrossDropsItAndClearHistoryDropsTheRest() {
        store(row("R1", "beach.jpg"), row("R2", "hill.jpg"))
        FeedRepository.insertRecentSearch(RecentSearch("beach.jpg", "R1", FileCategory2.FILE.rawValue, 1L))
        FeedRepository.insertRecentSearch(RecentSearch("hill.jpg", "R2", FileCategory2.FILE.rawValue, 2L))
        until { saved().size == 2 }
        val search = searchScreen()
        runBlocking(Dispatchers.IO) { files.makeRecentSearchUseCase(false).start() }
        until { items("recentSearchResults")?.size == 2 }

        recentRows(search).filterIsInstance<FileSearchCell>().first { it.title.text.toString() == "hill.jpg" }.getSearchCrossIcon().performClick()
        until { items("recentSearchResults") == listOf("R1") && saved() == listOf("R1") }

        (recentRows(search).first() as ClearHistoryCell).clearHistoryButton.performClick()
        until { items("recentSearchResults")!!.isEmpty() && saved().isEmpty() }
    }

    @Test
    fun tappingARecentSearchOfAPlaceSearchesItAgain() {
        store(row("Q1", "beach day.jpg"), row("Q2", "mountain.jpg"))
        val search = searchScreen()
        val place = ItemModel(id = "beach", text = "beach",
            itemAdditionalInformation = hashMapOf(AdditionalInfo.recentSearchType to FileCategory2.LOCATION.rawValue.toString()))

        (bound(ComponentModel(id = "recentSearchResults", index = 0, kind = ComponentKind.list, header = null, footer = null,
            items = arrayListOf(place)), search).single() as FileSearchCell).rootView.performClick()

        until { "beach day.jpg" in search.shown() }
        assertTrue("mountain.jpg" !in search.shown())
    }

    @Test
    fun tappingASearchSummaryRowSearchesItsText() {
        store(row("Q1", "beach day.jpg"), row("Q2", "mountain.jpg"))
        val search = searchScreen()
        val summary = Util.getSummaryItemModel(SummaryItem(key = "beach", type = FileCategory2.FILE.rawValue.toString(), count = 1), null)

        (bound(ComponentModel(id = "searchResult", index = 0, kind = ComponentKind.list, header = null, footer = null,
            items = arrayListOf(summary)), search).single() as SearchSuggestionCell).rootView.performClick()

        until { "beach day.jpg" in search.shown() }
        assertTrue("mountain.jpg" !in search.shown())
    }

    @Test
    fun theOfflineOverlaysCloseTakesItAway() {
        val search = searchScreen()
        // As the screen shows it when the network goes.
        search.showNetworkOverlay(true)
        until { items("offlineSearchOverlay") == listOf("offlineSearchOverlay") }
        val overlay = files.reduxStore.state.dataState["offlineSearchOverlay"]!!.dataModel.items

        (bound(ComponentModel(id = "offlineSearchOverlay", index = 0, kind = ComponentKind.overlay, header = null, footer = null,
            items = ArrayList(overlay)), search, overlay = true).single() as SearchOfflineOverlayCell).closeButton.performClick()

        until { items("offlineSearchOverlay")!!.isEmpty() }
    }
}
