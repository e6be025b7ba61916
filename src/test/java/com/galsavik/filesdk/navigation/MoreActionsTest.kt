package com.galsavik.filesdk.navigation

import android.os.Bundle
import com.galsavik.filesdk.routeInto
import com.galsavik.coresdk.subsystems.persistence.implementation.ActionStore
import com.galsavik.coresdk.subsystems.state.model.ActionOperationObject
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import com.galsavik.coresdk.utils.AppConstants
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.HostActivity
import com.galsavik.filesdk.fragments.ComponentAlertFragment
import com.galsavik.filesdk.fragments.OptionMenuFragment
import com.galsavik.filesdk.fragments.UIAlertFragment
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.RemoteConfigSource
import unnamed.RoutingEvent

/** Open with, create album, the upload wait sheet's and alert's cancels, upload pause and resume, the new-folder alert and the full-screen pager, through ActionHandler. */
@RunWith(RobolectricTestRunner::class)
class MoreActionsTest {

    private val ui get() = FilesContainer.uiDependencyContainer
    private val files get() = FilesContainer.dependencyContainer
    private lateinit var activity: HostActivity
    /** What the router asked the visible files screen: "dismissDialog", or an external screen's or option sheet's key and its files. */
    private val screen = ArrayList<String>()

    @Before
    fun setUp() {
        // The upload store reads the sdk's remote config when an upload is queued.
        FilesTestKoin.start(module { single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig } })
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        routeInto(activity) { method, args ->
            when (method) {
                // An option sheet is only noted, with the files it opened for.
                "showDialogFragment" -> (args[0] as? OptionMenuFragment)?.let { screen.add("${it.routingModel.key} ${it.routingModel.associatedItemIds}") } != null
                "dismissDialog" -> screen.add("dismissDialog")
                "showExternalActivity" -> (args[1] as Bundle).let { extras ->
                    val shown = extras.getParcelableArrayList<JioFile>("files_list") ?: listOfNotNull(extras.getParcelable<JioFile>("selected_file"))
                    screen.add("${args[0]} ${shown.map { it.fileKey }}")
                }
                else -> false
            }
        }
    }

    @After
    fun tearDown() = FilesTestKoin.stop()

    @Test
    fun openWithAndCreateAlbumHandTheFilesToTheAppsScreens() {
        store(row("file-1", "beach.jpg"), row("file-2", "hill.jpg"))

        // The file option sheet's Open with, and the album picker's Create album with the files picked.
        ui.actionHandler.processAction(ActionTypes.openWith, ItemModel(id = "file-1"), hashMapOf("kItemID" to "file-1"), null)
        until { screen.isNotEmpty() }
        ui.actionHandler.processAction(ActionTypes.createBoard, null, hashMapOf("kAssociatedItemIds" to arrayListOf("file-1", "file-2")), null)
        until { screen.size == 2 }

        assertEquals(listOf("open_with [file-1]", "create_board [file-1, file-2]"), screen)
    }

    @Test
    fun cancelOnTheMoveWaitSheetClosesItAndDropsTheMove() {
        // A move of a file still on the device waits for its upload (MoveFileUseCase), with the wait sheet shown.
        val actions = files.fileUploadStore.uploadStatusListener as ActionStore
        actions.allOperations.add(ActionOperationObject(ActionTypes.move, arrayListOf(JioFile()), arrayListOf(), arrayListOf(),
            arrayListOf(), DataRepository, "folder-9"))
        actions.currentOperationIndex = 0
        files.routingActionDispatcher.dispatch(RoutingEvent(RoutingModel("actionIntermediateScreen", NavigationType.present,
            "actionIntermediateScreen", itemAdditionalInformation = hashMapOf("cancelMoveOperation" to true))))
        val sheet = { activity.supportFragmentManager.findFragmentByTag("dialog") as? ComponentAlertFragment }
        until { sheet()?.isResumed == true }

        sheet()!!.cancel_btn.performClick()

        until { screen.isNotEmpty() }
        assertEquals(listOf("dismissDialog"), screen)
        assertFalse(actions.checkIfOperationIsInPorgress())
    }

    @Test
    fun cancelOnAnUploadAsksThenYesEmptiesTheUploadQueue() {
        files.fileUploadStore.sdkEventListener.onUploadQueued(listOf(ISdkEventInterface.UploadItem().apply {
            absolutePath = "/sdcard/DCIM/a.jpg"; parentKey = "root-1"; fileName = "a.jpg" }), listOf(JioFile()))
        assertEquals(1, files.fileUploadStore.getCancelUploadFileCount())
        val alert = { activity.supportFragmentManager.findFragmentByTag("dialog") as? UIAlertFragment }

        // An upload row's cancel (UploadItemCell) opens the alert; nothing stops yet.
        ui.actionHandler.processAction(ActionTypes.uploadCancel, null, hashMapOf(), null)
        until { alert()?.isResumed == true }
        assertEquals(1, files.fileUploadStore.getCancelUploadFileCount())

        // Its Yes (UploadCancelHandler) stops every upload.
        alert()!!.bottom_button.performClick()
        until { files.fileUploadStore.getCancelUploadFileCount() == 0 }
    }

    @Test
    fun cancelAllOnTheUploadBarAsksWithYesAndNo() {
        ui.actionHandler.processAction(ActionTypes.uploadAllProgressCancel, null, hashMapOf(), null)
        val alert = { activity.supportFragmentManager.findFragmentByTag("dialog") as? UIAlertFragment }
        until { alert()?.isResumed == true }
        assertEquals(listOf("Yes", "No"), listOf(alert()!!.cancelAction?.title, alert()!!.okAction?.title))
    }

    @Test
    fun pauseThenResumeOnAnUploadRowPausesAndRestartsTheUploads() {
        files.fileUploadStore.sdkEventListener.onUploadQueued(listOf(ISdkEventInterface.UploadItem().apply {
            absolutePath = "/sdcard/DCIM/a.jpg"; parentKey = "root-1"; fileName = "a.jpg" }), listOf(JioFile()))
        val status = { files.fileUploadStore.fetchCurrentUploadSessionData()["kUploadSessionStatus"] }

        // UploadItemCell's pause button sends uploadAllProgressPause, then (its icon turned to play) uploadAllProgressResume.
        ui.actionHandler.processAction(ActionTypes.uploadAllProgressPause, null, hashMapOf(), null)
        assertEquals("Paused", status())
        ui.actionHandler.processAction(ActionTypes.uploadAllProgressResume, null, hashMapOf(), null)
        assertEquals("Uploading", status())
    }

    @Test
    fun continueOnTheNewFolderAlertOpensTheNewFolderSheetInItsFolder() {
        files.routingActionDispatcher.dispatch(RoutingEvent(RoutingModel("AlertView", NavigationType.show_alert, "alertbox",
            itemAdditionalInformation = hashMapOf("kAlertTitle" to "New folder", "kAlertMessage" to "", "kParentFolderKey" to "folder-3",
                "kFolderName" to "Trips", "kActionTypes" to arrayListOf(ActionTypes.createNewFolder, ActionTypes.cancelAlertView)))))
        val alert = { activity.supportFragmentManager.findFragmentByTag("dialog") as? UIAlertFragment }
        until { alert()?.isResumed == true }

        // Its Continue (CreateFolderHandler) sends the folder as kAssociatedItemIds.
        alert()!!.top_button.performClick()

        until { screen.isNotEmpty() }
        assertEquals(listOf("createNewFolder [folder-3]"), screen)
    }

    @Test
    fun thePagerMarksTheItemShownStopsTheVideoLeavingAndResumesOne() {
        val items = arrayListOf("v-1", "v-2").map { ItemModel(id = it, itemAdditionalInformation = hashMapOf("kPlayerState" to "playing")) }
        files.reduxStore.state.containerDataState["intermediateScreen"] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["intermediateScreen"] = ComponentDataModel("intermediateScreen", items = ArrayList(items))
        }, false)
        fun cell(id: String, vararg extra: Pair<String, Any>) =
            hashMapOf<String, Any>("kRelationshipId" to "intermediateScreen.intermediateScreen.intermediateScreen", "kItemID" to id, *extra)
        fun info(i: Int) = items[i].itemAdditionalInformation!!

        ui.processEndDisplayingCell(ActionTypes.stopVideo.rawValue, null, cell("v-1"))
        until { info(0)["kPlayerState"] == "noAction" }
        ui.processScrollEnd(ActionTypes.updateCurrentItem.rawValue, null, cell("v-2"))
        until { info(1)["kIsCurrentItem"] == "true" }
        assertEquals("false", info(0)["kIsCurrentItem"])

        ui.processVideoProgress(ActionTypes.resumeVideo.rawValue, null, cell("v-2", "kCurrentTime" to 30000L, "kTotalTime" to 120000L,
            AppConstants.MEDIA_STREAMING_URL_KEY to "https://127.0.0.1/v-2.mp4", AppConstants.MEDIA_SOURCE_KEY to "network"))
        until { info(1)[AppConstants.MEDIA_PROGRESS_VALUE_KEY] != null }
        assertEquals(listOf("30000", "25", "https://127.0.0.1/v-2.mp4"),
            listOf("kCurrentTime", AppConstants.MEDIA_PROGRESS_VALUE_KEY, AppConstants.MEDIA_STREAMING_URL_KEY).map { info(1)[it] })
    }
}
