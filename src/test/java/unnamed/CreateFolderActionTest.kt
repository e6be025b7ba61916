package unnamed

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.ItemKind
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataModelKind
import com.vallelia.jio.jiosdk.repository.DataRepository
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.robolectric.RobolectricTestRunner
import com.galsavik.filesdk.FilesTestKoin

@RunWith(RobolectricTestRunner::class)
class CreateFolderActionTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val sent = ArrayList<Action>()
    private val dispatcher = recordingActions(sent)

    @Before
    fun setUp() {
        // The sdk's repository (DataRepository) reads the sdk's bindings when it first starts.
        FilesTestKoin.startSdk()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun createFolderInMoveModeOffersValidationAndMoveForTheSelectedItems() {
        runBlocking {
            CreateFolderAction(
                dispatcher, DataRepository, "folderKey1", "createFolder", "Photos", "allfiles", "DESC",
                shouldMove = true, itemIds = arrayListOf("a", "b"),
                metaData = hashMapOf(AdditionalInfo.isPrivateFolderObject to true)
            ).start()
        }
        val state = sent.single() as LoadedFilesContainerState
        assertEquals("createFolder", state.id)
        val data = state.dataListModel.allComponentData["createFolder"]!!
        assertEquals(ComponentDataModelKind.createNewFolder, data.kind)
        val item = data.items.single()
        assertEquals(ItemKind.createFolder, item.kind)
        assertEquals("Photos", item.subtext)
        assertEquals(listOf(ActionTypes.createFolderNameValidationAndMove, ActionTypes.cancelCreateNewFolder), item.actionItems?.rightItems)
        assertEquals(arrayListOf("a", "b"), item.associatedItemId)
        val info = item.itemAdditionalInformation!!
        assertEquals("folderKey1", info["kFolderKey"])
        assertEquals("true", info["kShouldMove"])
        assertEquals("true", info[AdditionalInfo.isPrivateFolderObject])
    }

    @Test
    fun noKeyDispatchesNothing() {
        runBlocking {
            CreateFolderAction(dispatcher, DataRepository, "folderKey1", null, "Photos", "allfiles", "DESC", itemIds = arrayListOf()).start()
        }
        assertTrue(sent.isEmpty())
    }
}
