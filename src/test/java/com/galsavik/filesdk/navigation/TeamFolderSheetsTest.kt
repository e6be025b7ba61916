package com.galsavik.filesdk.navigation

import androidx.fragment.app.FragmentActivity
import com.galsavik.coresdk.subsystems.persistence.implementation.PaginatedFilesDataStore
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.awaitOptions
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.routeInto
import com.galsavik.filesdk.sheetCells
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderFileObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.TeamFolderObject
import com.vallelia.jio.jiosdk.network.implementations.teamfolder.UserRight
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.CellItem
import unnamed.MenuLeftIconModel
import unnamed.MenuTopIconModel

/** A team folder's option sheet and the one of an object in it: their rows (by the user's rights there), and a row's tap. */
@RunWith(RobolectricTestRunner::class)
class TeamFolderSheetsTest {

    private lateinit var activity: FragmentActivity
    private val ui get() = FilesContainer.uiDependencyContainer
    private val files get() = FilesContainer.dependencyContainer

    @Before
    fun setUp() {
        FilesTestKoin.start()
        activity = Robolectric.buildActivity(com.galsavik.filesdk.HostActivity::class.java).setup().get()
        // The visible files screen, which shows the sheets and dialogs the router hands it.
        routeInto(activity)
        awaitOptions()
    }

    @After
    fun tearDown() = FilesTestKoin.stop()

    private fun list(key: String, item: ItemModel) {
        files.reduxStore.state.pagncontainerDataState[key] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["Files"] = ComponentDataModel("Files", items = arrayListOf(item))
        }, false)
    }

    private fun alert() = activity.supportFragmentManager.findFragmentByTag("dialog") as? UIAlertFragment

    private fun sheetCells() = sheetCells(activity)

    /** A row's action, and "(disabled)" after it when the row takes no tap. */
    private fun shows(cell: CellItem) = when (val model = cell.model) {
        is MenuTopIconModel -> model.actionItem?.selectionItem + if (model.isDisabled()) " (disabled)" else ""
        is MenuLeftIconModel -> model.actionItem?.selectionItem + if (model.isDisabled()) " (disabled)" else ""
        else -> null
    }

    private fun tap(cells: List<CellItem>, action: ActionTypes) =
        cells.first { shows(it) == action.rawValue }.let { it.clickHandler?.invoke(it, action.rawValue) }

    @Test
    fun aTeamFoldersThreeDotShowsLeaveWhichAsks() {
        list("teamfolder", PaginatedFilesDataStore.getItemModel(TeamFolderObject(objectKey = "T1", tfKey = "TF-T1", tfName = "Plans"),
            "Folders", "teamfolder", "teamfolder"))
        val folder = files.getItemModelFromObjectKey("T1")!!

        // The team folder row's three-dot (its right action), as TeamFolderFragment's options send it.
        ui.actionHandler.processAction(folder.actionItems!!.rightItems!!.first()!!, folder, hashMapOf(), null)
        val cells = sheetCells()
        assertEquals(listOf("leaveTeamFolder"), cells.map(::shows))

        tap(cells, ActionTypes.leaveTeamFolder)

        until { alert()?.isResumed == true }
    }

    @Test
    fun anObjectsSheetDisablesWhatItsRightsDoNotAllowAndRenameAsks() {
        list("TF-A", PaginatedFilesDataStore.getItemModel(TeamFolderFileObject(parentObjectKey = "TF-A", objectKey = "E1",
            objectType = "FE", objectName = "e.jpg", tfKey = "TF1", mimeType = "image",
            userRight = UserRight(canRename = true, canDelete = false)), "Files", "teamfolder", "TF-A"))
        val file = files.getItemModelFromObjectKey("E1")!!

        // The object's three-dot (objectInTeamFolderOptions), as its row's cell sends it.
        ui.processOnClick(file.actionItems!!.rightItems!!.first()!!.rawValue, file, hashMapOf(), null)
        val cells = sheetCells()
        assertEquals(listOf("rename", "delete (disabled)", "download"), cells.map(::shows))

        tap(cells, ActionTypes.rename)

        until { alert()?.isResumed == true }
        assertEquals("e", alert()!!.alertEditText.text.toString())
    }
}
