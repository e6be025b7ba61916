package com.galsavik.filesdk.fragments

import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coreuisdk.ComponentFilterAdapter
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.HostActivity
import com.galsavik.filesdk.container
import com.galsavik.filesdk.open
import com.galsavik.filesdk.row
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.CellSpanHelper
import unnamed.FileModel
import unnamed.FullScreenVideoCell

/** The full-screen pager as a file row's tap opens it, and its pages as UIDependencyContainer makes them: paging, and play on a video page. */
@RunWith(RobolectricTestRunner::class)
class VideoPagesTest {

    private val ui get() = FilesContainer.uiDependencyContainer

    @Before
    fun setUp() = FilesTestKoin.start()

    @After
    fun tearDown() = FilesTestKoin.stop()

    /** Items of the pager's list in the files store, as the intermediate screen's load leaves them. */
    private fun pages(vararg idAndMime: Pair<String, String>): List<ItemModel> {
        val items = idAndMime.map { (id, mime) -> ItemModel(id = id, relationShipId = "intermediateScreen.intermediateScreen.primaryPhotos",
            itemAdditionalInformation = hashMapOf("mimeType" to mime, "kPlayerState" to "playing")) }
        FilesContainer.dependencyContainer.reduxStore.state.containerDataState["intermediateScreen"] =
            ComponentDataListModelState(ComponentDataListModel().apply {
                allComponentData["intermediateScreen"] = ComponentDataModel("intermediateScreen", items = ArrayList(items))
            }, false)
        return items
    }

    private fun component(items: List<ItemModel>) = ComponentModel(id = "primaryPhotos", index = 0, kind = ComponentKind.grid,
        header = null, footer = null, columns = "1", items = ArrayList(items))

    private fun pager(items: List<ItemModel>): IntermediateFragment {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        return IntermediateFragment().apply {
            filesUIFactory = ui
            mfAdapter = ComponentFilterAdapter(ui.convertComponentToCellModelList(this, component(items)), CellSpanHelper)
            recyclerView = RecyclerView(activity).apply {
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                adapter = mfAdapter
            }
            activity.setContentView(recyclerView)
            addRecyclerScrollListener()
        }
    }

    @Test
    fun pagingOnMarksThePageShownCurrentAndStopsTheVideoLeaving() {
        val items = pages("v-1" to "video", "v-2" to "video")
        val pager = pager(items)
        until { pager.recyclerView.childCount > 0 }

        pager.recyclerView.smoothScrollToPosition(1)

        until { items[1].itemAdditionalInformation!!["kIsCurrentItem"] == "true" && items[0].itemAdditionalInformation!!["kPlayerState"] == "noAction" }
        assertEquals("false", items[0].itemAdditionalInformation!!["kIsCurrentItem"])
    }

    @Test
    fun aPlayingVideoPageScrolledOffLetsItsPlayerGo() = ServerSocket(0).use { server ->
        // A server that never answers keeps the first page's player loading, as a stream does.
        val items = pages("v-1" to "video", "v-2" to "video")
        items[0].itemAdditionalInformation!![AppConstants.MEDIA_STREAMING_URL_KEY] = "http://127.0.0.1:${server.localPort}/clip.mp4"
        val pager = pager(items)
        until { pager.recyclerView.childCount > 0 }
        val player = (pager.recyclerView.findViewHolderForAdapterPosition(0) as FullScreenVideoCell).playerView.player!!
        assertEquals(Player.STATE_BUFFERING, player.playbackState)

        pager.recyclerView.scrollToPosition(1)

        until { player.playbackState == Player.STATE_IDLE }
    }

    @Test
    fun playOnAVideoPageWithAnOfflineCopySetsItPlayingFromThatCopy() {
        store(row("v-1", "clip.mp4", mime = "video"))
        val offline = File(ApplicationProvider.getApplicationContext<android.content.Context>().getExternalFilesDir(null), ".offline")
            .apply { mkdirs() }.resolve("v-1.mp4").apply { writeText("") }
        val item = pages("v-1" to "video").single().apply { itemAdditionalInformation!!.remove("kPlayerState") }
        val page = ui.convertComponentToCellModelList(IntermediateFragment(), component(listOf(item))).single()

        // What FullScreenVideoCellModel.onPlay sends while the video has no source yet.
        page.clickHandler!!(page, ActionTypes.playPauseVideo.rawValue)

        until { item.itemAdditionalInformation!!["kPlayerState"] == "playing" }
        assertEquals(listOf(offline.absolutePath, "offline"),
            listOf(AppConstants.MEDIA_STREAMING_URL_KEY, AppConstants.MEDIA_SOURCE_KEY).map { item.itemAdditionalInformation!![it] })
    }

    @Test
    fun aPhotoRowsTapOpensTheViewerOnThatPhotosPage() {
        // Four photos in My Files' root, listed; more than the screen shows side by side.
        val names = mapOf("a.jpg" to "P1", "b.jpg" to "P2", "c.jpg" to "P3", "d.jpg" to "P4")
        store(*names.map { (name, id) -> row(id, name) }.toTypedArray())
        val container = container().second
        val folder = open(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("ROOT")))
        until { folder.shown().containsAll(names.keys) }
        val tapped = names.getValue(folder.shown().last { it in names })
        val photo = FilesContainer.dependencyContainer.reduxStore.state.containerDataState["ROOT"]!!.dataListModel.allComponentData.values
            .flatMap { it.items }.single { it.id == tapped }

        // The row's tap as its list cell sends it: the row's selection action ("intermediate") and item.
        ui.processOnClick(photo.actionItems?.selectionItem, photo, hashMapOf(), folder)

        until { container.getTopFragment() is IntermediateFragment }
        val viewer = container.getTopFragment() as IntermediateFragment
        // Until the viewer's pages replace the list rows it may first be handed.
        until { viewer.mfAdapter?.allItems?.run { isNotEmpty() && all { it.model is FileModel } } == true }

        // The folder's files side by side, the one tapped current and scrolled into view.
        val pages = viewer.mfAdapter!!.allItems.map { (it.model as FileModel).item }
        assertEquals(names.values.associateWith { (it == tapped).toString() },
            pages.associate { it.id to it.itemAdditionalInformation?.get("kIsCurrentItem") })
        val layout = viewer.recyclerView.layoutManager as LinearLayoutManager
        assertEquals(RecyclerView.HORIZONTAL, layout.orientation)
        until { layout.findLastCompletelyVisibleItemPosition() == pages.indexOfFirst { it.id == tapped } }
    }
}
