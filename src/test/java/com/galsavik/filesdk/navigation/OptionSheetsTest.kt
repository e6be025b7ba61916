package com.galsavik.filesdk.navigation

import androidx.fragment.app.FragmentActivity
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.coresdk.utils.MultiSelectItemsList
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.awaitOptions
import com.galsavik.filesdk.bound
import com.galsavik.filesdk.components.optionmenu.multiselectfootermenu.MultiSelectFooterCell
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.navigation.deeplinks.NavigationLink
import com.galsavik.filesdk.routeInto
import com.galsavik.filesdk.row
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.store
import com.galsavik.filesdk.sheetCells
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.CellItem
import unnamed.GridItemModel
import unnamed.ListItemCellModel
import unnamed.ListItemModel
import unnamed.MultiSelectFooterCellModel
import unnamed.MenuLeftIconModel
import unnamed.MenuTopIconModel
import unnamed.ModuleFactoryProvider
import unnamed.ResultCallback
import unnamed.SelectedButtonModel

/** A file's option sheet and the multi-select one: their rows (filesAccessories, by the files' type), and a row's tap. */
@RunWith(RobolectricTestRunner::class)
class OptionSheetsTest {

    private lateinit var activity: FragmentActivity
    private lateinit var folder: FolderFragment
    private val ui get() = FilesContainer.uiDependencyContainer
    private val files get() = FilesContainer.dependencyContainer
    /** The files the share-link server was asked a link for. */
    private val linksAsked = ArrayList<List<String>?>()

    @Before
    fun setUp() {
        // The share-link server answers every request with one link.
        FilesTestKoin.start(module {
            single<JioController>(named("RepoService")) {
                object : JioController(get(), ModuleFactoryProvider(ModuleFactorySet.getFactories())) {
                    @Suppress("UNCHECKED_CAST")
                    override fun getPublicLinks(uuids: ArrayList<String>?, resultCallback: ResultCallback<*>?) {
                        linksAsked.add(uuids)
                        (resultCallback as ResultCallback<String>).onResult("https://link/1")
                    }
                }
            }
        })
        // A photo and a document in folder F1, shown.
        store("""{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""",
            row("D1", "a.jpg", "F1"), row("D2", "b.pdf", "F1", mime = "application"))
        // The folder screen in a host with an action bar, as the app has, so the multi-select mode's menu has its items.
        folder = ui.makeFragment(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("F1"))) as FolderFragment
        Robolectric.buildActivity(MultiSelectTest.HostActivity::class.java).setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, folder).commitNow()
        until { folder.shown().containsAll(listOf("a.jpg", "b.pdf")) }
        activity = Robolectric.buildActivity(com.galsavik.filesdk.HostActivity::class.java).setup().get()
        // The visible files screen, which shows the sheets and dialogs the router hands it.
        routeInto(activity)
        awaitOptions()
    }

    @After
    fun tearDown() {
        MultiSelectItemsList.clearAll()
        FilesTestKoin.stop()
    }

    private fun sheetCells() = sheetCells(activity)

    /** What a cell shows: the header's text, or a row's action. */
    private fun shows(cell: CellItem) = when (val model = cell.model) {
        is ListItemModel -> model.text
        is GridItemModel -> model.text
        is MenuTopIconModel -> model.actionItem?.selectionItem
        is MenuLeftIconModel -> model.actionItem?.selectionItem
        is SelectedButtonModel -> model.actionItem?.selectionItem
        else -> null
    }

    /** A row's tap, as its cell sends it: its action. */
    private fun tap(cells: List<CellItem>, action: ActionTypes) =
        cells.first { shows(it) == action.rawValue }.let { it.clickHandler?.invoke(it, action.rawValue) }

    @Test
    fun aPhotosThreeDotShowsItsRowsAndDeleteAsks() {
        // The file's three-dot (FileItemCell's more icon sends cloudFileOptions with the file's item).
        ui.processOnClick(ActionTypes.cloudFileOptions.rawValue, files.getItemModelFromObjectKey("D1")!!, hashMapOf(), folder)
        val cells = sheetCells()
        assertEquals(listOf("a.jpg", "shareAsLink", "shareAddPeople", "download", "move", "addToAlbum", "moveToPrivateFolder", "renameFile", "delete",
            "markFavourite", "markOffline"), cells.map(::shows))

        tap(cells, ActionTypes.delete)

        until { activity.supportFragmentManager.fragments.filterIsInstance<UIAlertFragment>().any { it.isResumed } }
    }

    @Test
    fun theMultiSelectSheetShowsWhatEveryFileSelectedHasAndMovesThemAll() {
        listOf("D1", "D2").forEachIndexed { at, id -> MultiSelectItemsList.addSelectedItem(files.getItemModelFromObjectKey(id)!!, at) }
        // Opened by its link, which puts the sheet in multi-select mode; the files are the ones selected.
        ui.makeNavigator().navigate(NavigationLink.create("files:multiSelectOptions"), null, arrayListOf(), null, hashMapOf())
        val cells = sheetCells()
        // The photo's addToAlbum is not the document's.
        assertEquals(listOf("a.jpg, b.pdf", "shareAsLink", "shareAddPeople", "download", "move"), cells.map(::shows))

        tap(cells, ActionTypes.move)

        until { files.reduxRoutingStore.state.routingModelState.routingModel.itemAdditionalInformation?.get("kObjectIDs") == listOf("D1", "D2") }
    }

    /** The multi-select footer of a folder screen once a.jpg and b.pdf are selected, as its rows select them. */
    private fun footerOfTwoFilesSelected(): MultiSelectFooterCell {
        // The screen set up, not a second one on the same folder.
        val screen = folder
        fun rowOf(id: String) = screen.mfAdapter!!.allItems.filterIsInstance<ListItemCellModel>().first { it.id == id }
        // A long press on one row, a tap on the other, as the rows send them.
        rowOf("D1").longClickHandler?.invoke(ActionTypes.multiSelectModeOn.toString())
        until { rowOf("D2").model.itemModel.multiSelectStatus == MultiSelectStatus.unSelected }
        rowOf("D2").let { it.clickHandler?.invoke(it, it.model.actionItem?.selectionItem) }
        // The footer shows the two files; its buttons are share, download and "more".
        val footer = { screen.bottomAdapter?.items?.filterIsInstance<MultiSelectFooterCellModel>()?.firstOrNull() }
        until { footer()?.model?.associatedItemId?.size == 2 }
        return screen.bottomAdapter!!.bound(screen.bottomAdapter!!.items.indexOf(footer()!!)) as MultiSelectFooterCell
    }

    @Test
    fun theFootersMoreOfTwoFilesSelectedOpensTheirSheetAndMovesBoth() {
        footerOfTwoFilesSelected().image3.performClick()

        val cells = sheetCells()
        assertEquals(listOf("a.jpg, b.pdf", "shareAsLink", "shareAddPeople", "download", "move"), cells.map(::shows))
        // The sheet's Move acts for the screen in the mode: on both files, not as a selection.
        tap(cells, ActionTypes.move)

        until { files.reduxRoutingStore.state.routingModelState.routingModel.itemAdditionalInformation?.get("kObjectIDs") == listOf("D1", "D2") }
    }

    @Test
    fun theFootersShareOfTwoCloudFilesHandsTheirLinkToTheShareSheet() {
        listOf("D1", "D2").forEachIndexed { at, id -> MultiSelectItemsList.addSelectedItem(files.getItemModelFromObjectKey(id)!!, at) }
        // The footer's Share, as its button sends it: no item, the files selected.
        ui.processOnClick(ActionTypes.share.rawValue, null)

        until { files.reduxRoutingStore.state.routingModelState.routingModel.extras.getString("share_key") == "https://link/1" }
        assertEquals(listOf(setOf("D1", "D2")), linksAsked.map { it?.toSet() })
    }

    @Test
    fun aPrivateFolderFilesSheetShowsThePrivateFoldersRows() {
        val file = PaginatedFilesDataStore.getItemModel(PrivateFolderObject(parentObjectKey = "pf-root", objectKey = "P1",
            objectType = "FE", objectName = "p.pdf", mimeType = "application"), "Files", "privatefolder", "privatefolder")
        files.reduxStore.state.pagncontainerDataState["privatefolder"] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["Files"] = ComponentDataModel("Files", items = arrayListOf(file))
        }, false)

        // Its row's three-dot (its first right action) with the item's status, as processOnClick sends them.
        ui.processOnClick(file.actionItems!!.rightItems!!.first()!!.rawValue, file, hashMapOf(), folder)

        assertEquals(listOf("p.pdf", "moveOutFromPrivateFolder", "moveWithinPf", "renameFile", "delete"), sheetCells().map(::shows))
    }
}
