package com.galsavik.coresdk.usecases.filesdata

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.OverlayMessageType
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.privilix.StringProvider
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardMember
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import unnamed.BoardFileService
import unnamed.BoardRepository
import unnamed.LoadedItemModelForOverlayComponent
import unnamed.ResultCallback
import unnamed.RoutingEvent
import unnamed.recordingActions

/** Adding the picked files to a board from the add-to-board screen. */
@RunWith(RobolectricTestRunner::class)
class FetchBoardsDataAndAddFilesUseCaseTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val routing = mutableListOf<Action>()
    private val overlay = mutableListOf<Action>()
    private val reloads = mutableListOf<Pair<List<String>, String>>()
    private var online = true
    private val service = object : BoardFileService {
        override fun fetchBoardFileList(selectedFileIds: List<String>): List<JioBoard>? = null
        override fun addRepoFilesToBoard(selectedFileList: List<String>, boardId: String, repoListener: ResultCallback<JioFile>) {}
        override fun uploadlocalFilesToBoard(selectedFileList: List<String>, boardId: String) {}
        override fun isNetworkConnected() = online
        override fun getRecentMembers(boardKey: String): List<JioBoardMember> = emptyList()
    }
    private val store = object : BoardRepository {
        override suspend fun addFilesToBoard(
            selectedIDs: List<String>, boardKey: String, boardDataRepository: BoardFileService, callback: ResultCallback<JioFile>
        ) = callback.onResult(null)
        override suspend fun loadBoardsFromRepo(selectedIDs: List<String>, sentKey: String) { reloads.add(selectedIDs to sentKey) }
    }

    private fun addToBoard(ids: List<String>) = runBlocking {
        FetchBoardsDataAndAddFilesUseCase(store, ids, true, "board-1", service,
            recordingActions(routing),
            recordingActions(overlay),
            StringProvider(context, "coreSDK", ""), "addToBoardScreen").start()
    }

    @Test
    fun addedFilesCloseTheUploadScreenAndShowTheCountInABanner() {
        addToBoard(listOf("f-1", "f-2"))

        assertEquals(NavigationType.pop, (routing.single() as RoutingEvent).routingModel.navigationType)
        val banner = (overlay.single() as LoadedItemModelForOverlayComponent).dataModel
        assertEquals(ItemKind.messageOverlayBanner, banner.kind)
        assertTrue(banner.text.startsWith("2 "))
        assertEquals(OverlayMessageType.filesAddBoard.rawValue, banner.itemAdditionalInformation?.get("OVERLAY_MSG_TYPE"))
        assertEquals(listOf(listOf("f-1", "f-2") to "addToBoardScreen"), reloads)
    }

    @Test
    fun offlineNothingIsAddedButTheBoardsStillReload() {
        online = false

        addToBoard(listOf("f-1"))

        assertTrue(routing.isEmpty())
        assertEquals(ItemKind.nonNetworkBanner, (overlay.single() as LoadedItemModelForOverlayComponent).dataModel.kind)
        assertEquals(1, reloads.size)
    }
}
