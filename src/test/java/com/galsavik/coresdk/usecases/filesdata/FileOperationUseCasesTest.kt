package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import com.galsavik.coresdk.utils.AppConstants
import com.google.gson.JsonParser
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.manager.PaginatedAPIResponse
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.MovePrivateFolderObjectResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.repository.PaginatedRepository
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.system.JioFile
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.meldevan.Action
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner
import unnamed.ClearSingleSearchResults
import unnamed.JioFileLookup
import unnamed.LoadedIntermediateDeeplinkFileData
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.MoveDirection
import unnamed.PrivateFolderRepository
import unnamed.RecentSearchRepository
import unnamed.RepositoryApi
import unnamed.ResetMoveContainerState
import unnamed.RoutingEvent
import unnamed.RemoteConfigSource
import unnamed.ShareRepository
import unnamed.recording
import unnamed.recordingActions
import com.galsavik.filesdk.FilesTestKoin

/** Moving into the private folder, copying, uploading and opening a deep-linked file. */
@RunWith(RobolectricTestRunner::class)
class FileOperationUseCasesTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val strings by lazy { StringProvider(context, "coreSDK", """{"list":[{"moduleName":"coreSDK","json":{"keys":[
        {"key":"private_folder_title","languages":{"en":"Private Folder"}},
        {"key":"single_file_move_to_pf_banner_text","languages":{"en":"%d item moved to %s"}},
        {"key":"multiple_files_move_to_pf_banner_text","languages":{"en":"%d items moved to %s"}},
        {"key":"file_already_exists","languages":{"en":"File already exists"}},
        {"key":"move_error","languages":{"en":"Move error"}},
        {"key":"multiple_files_copy_banner_text","languages":{"en":"%d items copied"}}]}}]}""") }
    private val calls = mutableListOf<String>()
    private val actions = mutableListOf<Action>()
    private val routing = mutableListOf<Action>()
    private val overlay = mutableListOf<Action>()

    private val pictureInRepository = JioFile("file-1").apply { parentKey = "root-1" }
    private val repository = recording<RepositoryApi>(calls) {
        when (it) {
            "isNetworkConnected" -> true
            "getJioFileFromObjectKey" -> pictureInRepository
            "appRootFolderKey" -> "root-1"
            else -> null
        }
    }
    private val privateFolderApi = recording<PrivateFolderRepository>(calls) {
        MovePrivateFolderObjectResponse(JsonParser.parseString(
            """{"objects":[{"object":{"objectKey":"file-1","objectName":"a.jpg"}}]}""").asJsonObject)
    }

    @Before
    fun setUp() {
        FilesTestKoin.startSdk(module {
            single<PrivateFolderRepository> { privateFolderApi }
            single<RemoteConfigSource> { JioFileCache.getOrCreateInstance()!!.remoteConfig }
        })
    }

    @After
    fun tearDown() {
        PaginatedRepository.paginateDataStore = null
        stopKoin()
    }

    private fun moveToPrivateFolder(destination: String) = runBlocking {
        MoveFileToPrivateFolderUseCase(repository, null, null, recordingActions(routing), recordingActions(actions), arrayListOf("file-1"),
            destination, "", recordingActions(overlay), strings, null, MoveDirection.REPO_TO_PF, recording<RecentSearchRepository>(calls)).start()
    }

    @Test
    fun aFileMovedIntoThePrivateFolderLeavesRecentsAndOfflineAndIsAnnounced() {
        moveToPrivateFolder("pf-root")

        assertTrue(calls.contains("moveFilesToFolder([$pictureInRepository], pf-root)"))
        assertTrue(calls.contains("removeOfflineFile($pictureInRepository)"))
        assertTrue(calls.contains("clearDeletedFileFromRecents([file-1])"))
        assertTrue(calls.contains("triggerDeltaSync()"))
        assertEquals(listOf(ClearSingleSearchResults("recentSearchResults", arrayListOf("file-1")), ResetMoveContainerState(true)), actions)
        val banner = (overlay.single() as LoadedItemModelForOverlayComponent).dataModel
        assertEquals("1 item moved to Private Folder", banner.text)
        assertEquals(OverlayMessageType.itemMovedToPf.rawValue, banner.itemAdditionalInformation?.get("OVERLAY_MSG_TYPE"))
        assertEquals(arrayListOf("pf-root"), banner.associatedItemId)
        assertEquals(NavigationType.dismissToRoot, (routing.single() as RoutingEvent).routingModel.navigationType)
    }

    @Test
    fun aFileAlreadyInTheDestinationIsNotMoved() {
        moveToPrivateFolder("root-1")

        assertTrue(calls.none { it.startsWith("moveFilesToFolder") })
        val alert = (routing.single() as RoutingEvent).routingModel
        assertEquals(NavigationType.show_alert, alert.navigationType)
        assertEquals("file_already_exists", alert.itemAdditionalInformation?.get("ALERT_MSG_TYPE"))
        assertTrue(overlay.isEmpty())
    }

    @Test
    fun copyingWithinTheRepositoryCopiesOnTheServerAndAnnouncesTheCount() {
        val store = recording<ShareRepository>(calls) { if (it == "perfromOperation") PaginatedAPIResponse() else null }
        val metadata = hashMapOf("kFolderKey" to "folder-9", AppConstants.CONTAINER_DEST_ID_KEY to "allfiles", "containerId" to "allfiles")

        runBlocking {
            CopyFilesUsecase(recordingActions(routing), recordingActions(actions), strings, recordingActions(overlay), arrayListOf("file-1", "file-2"),
                DataRepository, null, store, metadata).start()
        }

        val copy = calls.single()
        assertTrue(copy, copy.startsWith("perfromOperation(") && copy.contains("[file-1, file-2], OPERATION_COPY"))
        assertTrue(copy, copy.contains("kCopyType=repoToRepo") && copy.contains("destinationObjectKey=folder-9"))
        assertEquals(NavigationType.dismissToShare, (routing.single() as RoutingEvent).routingModel.navigationType)
        val banner = (overlay.single() as LoadedItemModelForOverlayComponent).dataModel
        assertEquals("2 items copied", banner.text)
        assertEquals(OverlayMessageType.itemsCopied.rawValue, banner.itemAdditionalInformation?.get("OVERLAY_MSG_TYPE"))
        assertEquals(arrayListOf("folder-9"), banner.associatedItemId)
    }

    @Test
    fun anUploadFromTheOptionsGoesToTheAppRootFolder() {
        val metaData = hashMapOf<String, Any>(
            "kUploadActionType" to UploadActionType.STORAGE,
            "kUploadFilePaths" to arrayListOf(Uri.parse("file:///sdcard/DCIM/a.jpg")),
            "kUploadFolder" to "photos"
        )

        runBlocking { StartUploadUseCase(repository, recordingActions(actions), metaData).start() }

        assertEquals("requestFileUpload([file:///sdcard/DCIM/a.jpg], root-1, false, ${UploadActionType.STORAGE.id}, , , false)",
            calls.last())
        assertTrue(actions.isEmpty())
    }

    @Test
    fun aDeepLinkedSharedSongOpensInTheAudioPlayerAndItsScreen() {
        PaginatedRepository.paginateDataStore = object : JioFileLookup {
            override fun getJioFileFromObjectKey(objectKey: String) =
                JioFile(objectKey).apply { filePath = "song.mp3"; mimeType = "audio" }
            override fun isPrivateFolderObject(objectKey: String) = false
        }
        val store = Store<AppState>(ContainerModelReducer::mainReducer, AppState())

        runBlocking {
            LoadIntermediateDeeplinkFileDataUseCase(DataRepository, "intermediateScreen", "shared-1", "song-1",
                AppConstants.SHARE_WITH_ME_KEY, "shared-1", recordingActions(actions), store, recordingActions(routing)).start()
        }

        assertEquals(listOf(AppConstants.AUDIO_INTERMEDIATE_SCREEN, "intermediateScreen"),
            actions.map { (it as LoadedIntermediateDeeplinkFileData).containerID })
        val opened = actions.last() as LoadedIntermediateDeeplinkFileData
        assertEquals("song-1", opened.items.single().id)
        assertEquals(AppConstants.SHARE_WITH_ME_KEY, opened.filterContainerID)
        assertTrue(routing.isEmpty())
    }
}
