package com.galsavik.filesdk.navigation

import android.os.Bundle
import com.galsavik.filesdk.routeInto
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.HostActivity
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.StoreSubscriber
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The upload sheet's rows, a recent file tapped under it, the wifi banner's close and an empty screen's Settings, as their cells click. */
@RunWith(RobolectricTestRunner::class)
class UploadSheetActionsTest {

    private val ui get() = FilesContainer.uiDependencyContainer
    private val files get() = FilesContainer.dependencyContainer
    private lateinit var activity: HostActivity
    /** What the router asked the visible files screen: an external screen's key or an activity's pages, with their extras. */
    private val screen = ArrayList<String>()

    @Before
    fun setUp() {
        FilesTestKoin.start()
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        routeInto(activity) { method, args ->
            when (method) {
                "showExternalActivity" -> (args[1] as Bundle).let { screen.add("${args[0]} ${listOf("kUploadFolder", "key", "tfKey").map(it::getString)}") }
                "showActivity" -> (args[0] as Bundle).let { screen.add("${it.getStringArrayList("associatedItemIds")} ${it.getString("kUploadFolder")}") }
            }
            false
        }
    }

    @After
    fun tearDown() = FilesTestKoin.stop()

    /** The rows of a team folder's upload sheet, as the sheet loads them. */
    private fun sheetRows(): List<ItemModel> {
        runBlocking { files.makeLoadOptionsScreenDataUseCase("fileUploadOptions", true,
            hashMapOf("kFilterKey" to "myfiles", "kUploadFolder" to "folder-7", "tfKey" to "TF1")).start() }
        until { files.reduxStore.state.containerDataState["fileUploadOptions"] != null }
        return files.reduxStore.state.containerDataState["fileUploadOptions"]!!.dataListModel.allComponentData["uploadOptionsPrimary"]!!.items
    }

    /** A tap on [row], as its cell hands it on (UploadActionView, FileItemCell, BackupStatusBanner, EmptyScreenCellModel). */
    private fun tap(action: String, row: ItemModel) = ui.processOnClick(action, row, hashMapOf())

    @Test
    fun theSheetsSourcesOpenTheAppsPickersForTheSheetsFolder() {
        sheetRows().dropLast(1).forEachIndexed { i, row -> tap(row.actionItems!!.selectionItem!!, row); until { screen.size == i + 1 } }

        assertEquals(listOf("gallery", "open_camera", "open_video_camera", "open_external_storage", "open_scanner")
            .map { "$it [folder-7, myfiles, TF1]" }, screen)
    }

    @Test
    fun theSheetsNewFolderOpensTheNewFolderScreenInTheSheetsFolder() {
        val row = sheetRows().last()

        tap(row.actionItems!!.selectionItem!!, row)

        until { screen.isNotEmpty() }
        assertEquals(listOf("[createNewFolder, folder-7] folder-7"), screen)
    }

    @Test
    fun aRecentFileAlreadyInTheCloudIsNotUploadedAgain() {
        store(row("file-1", "beach.jpg"))

        tap("uploadSingleFile", ItemModel(id = "file-1"))

        val overlay = { files.reduxOverlayContainerStore.state.dataState["messageOverlay"]?.dataModel?.items?.singleOrNull() }
        until { overlay() != null }
        assertEquals("fileAlreadyBackedUp", overlay()!!.itemAdditionalInformation!!["OVERLAY_MSG_TYPE"])
    }

    @Test
    fun closingTheWifiBannerIsKeptAsTheUsersDismissal() {
        val dismissed = java.util.concurrent.CopyOnWriteArrayList<String?>()
        files.reduxStore.subscribe(object : StoreSubscriber<AppState> {
            override fun newState(state: AppState) { dismissed.add(state.configurationState["wifiBannerDismissed"]) }
        })

        tap("cancelWifiBanner", ItemModel(id = "waitingforwifi"))

        until { "true" in dismissed }
    }

    @Test
    fun settingsOnAnEmptyMediaScreenOpensTheBackupSettings() {
        tap("settingsFromEmptyScreen", ItemModel(id = "EmptyScreenPhoto"))

        until { screen.isNotEmpty() }
        assertEquals(listOf("open_backup_setting_activity [null, null, null]"), screen)
    }
}
