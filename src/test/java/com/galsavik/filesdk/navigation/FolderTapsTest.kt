package com.galsavik.filesdk.navigation

import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.coresdk.utils.Util
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.container
import com.galsavik.filesdk.dependencies.containers.scopes.FolderClickCallback
import com.galsavik.filesdk.fragments.ComponentFragment
import com.galsavik.filesdk.fragments.CopyContainerFragment
import com.galsavik.filesdk.fragments.FolderFragment
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.galsavik.filesdk.fragments.SharedFragment
import com.galsavik.filesdk.fragments.SharedLinkFragment
import com.galsavik.filesdk.folders
import com.galsavik.filesdk.localServer
import com.galsavik.filesdk.open
import com.galsavik.filesdk.show
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.routeInto
import com.galsavik.filesdk.privatefolder.PrivateFolderFragment
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.galsavik.filesdk.teamfolder.TeamFolderFragment
import com.galsavik.filesdk.until
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import com.vallelia.jio.jiosdk.model.PFSession
import com.vallelia.jio.jiosdk.network.implementations.UniversalLink
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.JioUtils
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FileListType
import unnamed.ItemAdapter
import unnamed.SectionHeaderItem
import unnamed.SortOptionHeaderModel
import unnamed.SortOptionItem

/** Taps on folder rows, links, the share filter, the sort header and the sheet's close button, through UIDependencyContainer.processOnClick. */
@RunWith(RobolectricTestRunner::class)
class FolderTapsTest {

    // The team and private folder servers list nothing; the paths they are asked are kept.
    private val asked = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val server = localServer { asked.add(it.path!!); MockResponse().setBody("""{"objects":[]}""") }
    private val ui get() = FilesContainer.uiDependencyContainer

    @Before
    fun setUp() = FilesTestKoin.start(folders(server))

    @After
    fun tearDown() {
        // Destroyed, the screens shown here no longer take the next test's routes.
        FilesTestKoin.hosts.onEach { it.pause().stop().destroy() }.clear()
        JioUtils.jioUser = null
        FilesTestKoin.stop()
        server.shutdown()
    }

    private inline fun <reified T> json(text: String): T = Gson().fromJson(text, T::class.java)

    private fun routed() = FilesContainer.dependencyContainer.reduxRoutingStore.state.routingModelState.routingModel

    /** A row's tap, as its list cell sends it: the row's selection action and item. */
    private fun tap(row: ItemModel, screen: ComponentFragment?) = ui.processOnClick(row.actionItems?.selectionItem, row, hashMapOf(), screen)

    @Test
    fun aTeamFolderRowOpensThatFolderWithItsTeamFolderKeyAndEditRight() {
        val screen = show<TeamFolderFragment>(container().second, "teamfolder")
        tap(PaginatedFilesDataStore.getItemModel(json<TeamFolderFileObject>(
            """{"objectKey":"TF-A","objectType":"FR","objectName":"Plans","tfKey":"TF1","userRight":{"canEdit":true}}"""),
            "Folders", "teamfolder", "teamfolder"), screen)

        until { screen.getFolderKeys() == ("TF-A" to "TF1") && screen.canEdit() }
    }

    @Test
    fun aSharedFolderRowOpensThatFolderWithItsShareKeyAndEditRight() {
        val screen = show<SharedFragment>(container().second, "shareFolder")
        tap(PaginatedFilesDataStore.getItemModel(json<PaginatedFileObject>(
            """{"objectKey":"F-S","objectType":"FR","objectName":"Trips","shareKey":"S1","recipientsObjRights":{"canEdit":true}}"""),
            "Folders", "shareWithMe", "shareWithMe"), screen)

        until { screen.getFolderKeys() == ("F-S" to "S1") && screen.canEdit() }
    }

    @Test
    fun aPrivateFolderRowOpensThatFolder() {
        PFSession.pfKey = "pf-root"
        try {
            val screen = show<PrivateFolderFragment>(container().second, "privatefolder")
            tap(PaginatedFilesDataStore.getItemModel(json<PrivateFolderObject>(
                """{"objectKey":"PF-2","objectType":"FR","objectName":"Trips","parentObjectKey":"pf-root"}"""),
                "Folders", "privatefolder", "privatefolder"), screen)

            until { screen.currentFolderKey == "PF-2" && screen.currentFolderName == "Trips" }
            assertTrue(!screen.isRootFolder())
        } finally {
            PFSession.clearSessionData()
        }
    }

    @Test
    fun aMyFilesFolderRowAndViewFolderOpenTheFolderScreenOnTheFolder() {
        store("""{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""")
        val folder = open(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("ROOT"))) as FolderFragment

        tap(Util.getItemModel(DataRepository.fetchJioFilesForFileIds(arrayListOf("F1")).single()!!, "Folders", "ROOT"), folder)
        until { routed().key == "allfiles" && routed().associatedItemIds == listOf("F1") }
        assertEquals(listOf(NavigationType.push, "Trips"), listOf(routed().navigationType, routed().itemAdditionalInformation?.get("screenTitle")))

        // The message overlay after a move to the root (MoveFileUseCase's item), its View folder as the overlay sends it.
        val moved = ItemModel("messageOverlay", "1 file moved", actionItems = ActionItemModel(rightItems = listOf(ActionTypes.viewFolder)),
            associatedItemId = arrayListOf("allfiles"))
        ui.processOnClick(ActionTypes.viewFolder.rawValue, moved, hashMapOf("kAssociatedItemIds" to moved.associatedItemId), folder)
        until { routed().key == "allfiles" && routed().associatedItemIds == listOf("allfiles") }
    }

    @Test
    fun aFolderRowInTheCopyPickerLoadsThatFolderThere() {
        store("""{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""",
            """{"objectKey":"F2","objectName":"Rome","parentObjectKey":"F1","objectType":"FR","status":"A","isFolder":true}""")
        JioUtils.jioUser = JioUser().apply { region = "ROOT" }
        val host = ui.makeFragment(RoutingModel(key = "copyTabContainer")) as CopyContainerFragment
        container().first.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        until { host.getCurrentFragment()?.isResumed == true }
        val copy = host.getCurrentFragment()!!
        // At the My Files root the picker lists the root's folders.
        until { "Trips" in copy.shown() }

        tap(Util.getItemModel(DataRepository.fetchJioFilesForFileIds(arrayListOf("F1")).single()!!, "Folders", "ROOT"), copy)

        // The picker reads the folder's list (for My Files, the folders cached under its key) and stays on the folder.
        until { FilesContainer.dependencyContainer.reduxStore.state.dataState["F1"] != null }
        until { copy.containerModel?.metaData?.get("kFolderKey") == "F1" }
        assertEquals("F1", copy.getFolderKeys().first)
        until { "Rome" in copy.shown() && "Trips" !in copy.shown() }
    }

    @Test
    fun aLinkRowOpensTheLinkScreenAndItsPasswordReloadsTheLinkWithIt() {
        val container = container().second
        val link = PaginatedFilesDataStore.getItemModel(json<UniversalLink>("""{"shareKey":"S9","shareURL":"https://127.0.0.1/s/S9",
            "status":"A","shareName":"Trips","objectKey":"F9","mimeType":"folder","objectType":"FR","shareCategory":"link"}"""),
            AppConstants.SHARED_LINKS_KEY)
        tap(link, null)
        until { routed().key == "shareLinkContainer" }
        assertEquals(link, routed().itemAdditionalInformation?.get("kItemModel"))

        // The link screen asks for the password (SSOM0110); its Submit sends the share key and the password typed.
        val screen = show<SharedLinkFragment>(container, "sharedLink", "shareKey" to "S9")
        val ask = FilesContainer.dependencyContainer.paginatedFilesDataStore.getEmptyErrorScreenComponentDataModel(
            "Password required", null, AppConstants.SSOM_ERROR_CODE_0110, "S9").items.single()
        ui.processOnClick(ask.actionItems?.selectionItem, ask, hashMapOf("shareKey" to "S9", AppConstants.SHARED_PASSWORD_KEY to "pw"))

        until { screen.currentShareKey == "S9" && screen.currentAdditionalInfo[AppConstants.SHARED_PASSWORD_KEY] == "pw" }
    }

    @Test
    fun theShareFilterTheSortHeaderAndTheSheetsCloseButton() {
        // My Files' share filter (FilterItemView sends shareTabbed): the share screen.
        ui.processOnClick(ActionTypes.shareTabbed.rawValue, ItemModel(id = "sharefiles_fixed"), null)
        until { routed().key == "tabContainer" && routed().associatedItemIds == listOf("sharefiles_fixed") }

        // The list's sort header (FolderClickCallback's extras): the sort sheet on its folder and sort, shown.
        store(row("F1", "a.jpg"))
        val rows = sortSheet("kContainerID" to "allfiles", "kFolderKey" to "ROOT", "kSortType" to "SORT_BY_NAME")
        assertEquals(listOf(NavigationType.present, "ROOT", "SORT_BY_NAME"), listOf(routed().navigationType,
            routed().itemAdditionalInformation?.get("kFolderKey"), routed().itemAdditionalInformation?.get("kSortType")))
        // My Files' sorts, the header's marked.
        assertEquals(listOf("A to Z true", "Date Uploaded false", "Date Taken false"), rows.map { it.shows() })

        // A tap on Date Uploaded, as its row sends it: the header's folder is listed again by upload date.
        rows[1].clickHandler?.invoke(rows[1], rows[1].getItemModel().actionItems?.selectionItem)
        until { FilesContainer.dependencyContainer.reduxStore.state.containerDataState["ROOT"]?.dataListModel?.allComponentData
            ?.get("header")?.items?.single()?.itemAdditionalInformation?.get("kSortType") == "SORT_BY_DATE_MODIFIED" }

        // The sheet header's close button (HeaderCellModel, through processOnClick with no item).
        ui.processOnClick(ActionTypes.dismissOption.rawValue, null)
        until { routed().navigationType == NavigationType.dismiss }
    }

    @Test
    fun theSheetsCloseButtonStillClosesItWhileItsListIsInMultiSelectMode() {
        store(row("F1", "a.jpg"))
        val folder = open(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("ROOT"))) as FolderFragment
        folder.currentMultiSelectMode = MultiSelectMode.On

        // The close button as HeaderCellModel sends it, with no item, from the list in the mode.
        ui.processOnClick(ActionTypes.dismissOption.rawValue, null, hashMapOf(), folder)
        until { routed().navigationType == NavigationType.dismiss }
    }

    @Test
    fun aShareListsSortSheetOffersTheShareSorts() {
        val rows = sortSheet("kContainerID" to AppConstants.SHARE_WITH_ME_KEY, "kFolderKey" to AppConstants.SHARE_WITH_ME_KEY,
            "kSortType" to "SORT_FOR_SHARE_ROOT_LEVEL_SCD")
        assertEquals(listOf("Name false", "Date Shared true", "Last Date Modified false"), rows.map { it.shows() })
    }

    @Test
    fun aTeamFoldersSortRowListsTheFolderAgainFromTheServerInThatOrder() {
        val screen = show<TeamFolderFragment>(container().second, "teamfolder")
        // The header of the team folder's folder TF-A as the paginated store makes it, tapped as its cell sends it.
        val header = Util.getHeaderComponentDataModel(FileListType.fromRawValue("teamfolder", folderKey = "TF-A")).items.single()
        val cell = SortOptionItem(SortOptionHeaderModel.fromItemModel(header), null,
            FilesContainer.stringRepository.createStringProvider(unnamed.SdkModule.FILE_MODULE), "", "")
        val rows = sortSheet(tap = { FolderClickCallback(screen, cell, ui, header).invoke(cell, ActionTypes.showSortOption.rawValue) })

        // Name: the server lists the folder again by name.
        rows[0].clickHandler?.invoke(rows[0], rows[0].getItemModel().actionItems?.selectionItem)
        until { asked.any { it.startsWith("/tmfld/metadata/jtf?folderKey=TF-A&") && it.endsWith("&sort=%2BobjectName") } }
    }

    /** The sort sheet a list's sort header opens with [extras] (FolderClickCallback's), or by [tap], shown in a host: its rows. */
    private fun sortSheet(vararg extras: Pair<String, Any>, tap: () -> Unit = {
        ui.processOnClick(ActionTypes.showSortOption.rawValue, Util.getHeaderSectionComponentModel(unnamed.SortOrder.SORT_BY_NAME, "ROOT").items.single(), hashMapOf(*extras))
    }): List<SectionHeaderItem> {
        val activity = container().first
        routeInto(activity)
        tap()
        until { routed().key == "fileSortOptions" }
        until { (activity.supportFragmentManager.findFragmentByTag("dialog") as? OptionMenuFragment)?.let { it.view != null && it.dialog?.isShowing == true } == true }
        // Its list gets the sections of its container definition (fileSortOptions in files_bulk.json), with the rows.
        val sheet = activity.supportFragmentManager.findFragmentByTag("dialog") as OptionMenuFragment
        until { sheet.recyclerView.adapter != null }
        return (sheet.recyclerView.adapter as ItemAdapter).items.flatMap { it.model.recyclerViewCellModel.model.childList.orEmpty() }
            .filterIsInstance<SectionHeaderItem>()
    }

    /** A sort row's label and whether it is marked. */
    private fun SectionHeaderItem.shows() = "${getItemModel().text} ${getItemModel().itemAdditionalInformation?.get("isItemSelected")}"
}
