package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.privilix.StringProvider
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddToBoardControllerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val added = ArrayList<String>()
    private val loaded = ArrayList<Pair<List<String>, String>>()

    private val boards = object : BoardRepository {
        override suspend fun addFilesToBoard(selectedIDs: List<String>, boardKey: String, boardDataRepository: BoardFileService, callback: JioFileCallback<JioFile>) {
            added.add(boardKey)
        }

        override suspend fun loadBoardsFromRepo(selectedIDs: List<String>, sentKey: String) {
            loaded.add(selectedIDs to sentKey)
        }
    }

    private val offline = object : BoardFileService {
        override fun fetchBoardFileList(selectedFileIds: List<String>) = null
        override fun addRepoFilesToBoard(selectedFileList: List<String>, boardId: String, repoListener: ResultCallback<JioFile>) {}
        override fun uploadlocalFilesToBoard(selectedFileList: List<String>, boardId: String) {}
        override fun isNetworkConnected() = false
        override fun getRecentMembers(boardKey: String) = emptyList<com.vallelia.jio.jioboardsdk.system.JioBoardMember>()
    }

    @Test
    fun addingOfflineShowsTheNoNetworkBannerAndStillReloadsTheBoards() {
        val overlay = ArrayList<Action>()
        val dispatcher = recordingActions(overlay)
        val routing = object : ActionDispatcher {
            override fun dispatch(action: Action) {}
        }
        runBlocking {
            AddToBoardController(boards, listOf("f1"), true, "board1", offline, routing, dispatcher,
                StringProvider(context, "files", ""), null).start()
        }

        assertTrue(added.isEmpty())
        val banner = (overlay.single() as LoadedItemModelForOverlayComponent).dataModel
        assertEquals(ItemKind.nonNetworkBanner, banner.kind)
        assertEquals("nonNetworkBanner", banner.itemAdditionalInformation!!["OVERLAY_MSG_TYPE"])
        assertEquals(listOf(listOf("f1") to "addToBoardScreen"), loaded)
    }
}
