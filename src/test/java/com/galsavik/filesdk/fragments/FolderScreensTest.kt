package com.galsavik.filesdk.fragments

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.open
import com.galsavik.filesdk.row
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.galsavik.filesdk.R
import com.galsavik.filesdk.dependencies.containers.scopes.FolderClickCallback
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import unnamed.MessageKey
import unnamed.SdkModule
import unnamed.SortOptionHeaderModel
import unnamed.SortOptionItem

/** Opening a folder and naming a new one, as UIDependencyContainer makes those screens. */
@RunWith(RobolectricTestRunner::class)
class FolderScreensTest {

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

    @Test
    fun openingAFolderListsTheFilesStoredInIt() {
        store(
            """{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""",
            row("A1", "a.jpg", "F1"), row("A2", "b.jpg", "F1"), row("B1", "elsewhere.jpg", "ROOT"))

        val folder = open(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("F1"))) as FolderFragment

        until { folder.shown().containsAll(listOf("a.jpg", "b.jpg")) }
        assertTrue("elsewhere.jpg" !in folder.shown())
    }

    @Test
    fun theHeadersGridAndListSwitchRedrawTheFolderInThatLayout() {
        store(
            """{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""",
            row("A1", "a.jpg", "F1"), row("A2", "b.jpg", "F1"))
        val folder = open(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("F1"))) as FolderFragment
        until { folder.shown().containsAll(listOf("a.jpg", "b.jpg")) }
        // The list's sort header, tapped as its cell sends the switch.
        val files = FilesContainer.dependencyContainer
        val header = files.getContainerModelStateForFolder(files.reduxStore.state, "allfiles", "F1", false).containerModel
            .components.flatMap { it.items.orEmpty() }.single { it.id == "AllFilesHeader" }
        val cell = SortOptionItem(SortOptionHeaderModel.fromItemModel(header), null,
            FilesContainer.stringRepository.createStringProvider(SdkModule.FILE_MODULE), "", "")
        // The files' rows: list rows, then grid cells after the grid switch, then list rows again.
        val cellTypes = { folder.mfAdapter?.allItems.orEmpty().map { it.model.cellType } }
        until { cellTypes().count { it == "TYPE_LIST_ITEM" } >= 2 }
        for ((switch, shows, gone) in listOf(Triple(ActionTypes.gridLayout, "TYPE_FILTER_GRID_ITEM", "TYPE_LIST_ITEM"),
                Triple(ActionTypes.listLayout, "TYPE_LIST_ITEM", "TYPE_FILTER_GRID_ITEM"))) {
            FolderClickCallback(folder, cell, FilesContainer.uiDependencyContainer, header).invoke(cell, switch.rawValue)
            until { cellTypes().count { it == shows } >= 2 && gone !in cellTypes() }
        }
    }

    @Test
    fun createFolderInAFoldersMenuOpensTheNamingScreenOnThatFolder() {
        val folder = open(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("F1"))) as FolderFragment
        // Taps closer than 1.5 s to the last count as one; the clock starts near zero here.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        assertTrue(folder.onOptionsItemSelected(RoboMenuItem(R.id.action_create_folder)))

        val routing = FilesContainer.dependencyContainer.reduxRoutingStore
        until { routing.state.routingModelState.routingModel.associatedItemIds == listOf("createNewFolder", "F1") }
        assertEquals(NavigationType.show_activity, routing.state.routingModelState.routingModel.navigationType)
    }

    @Test
    fun theNewFolderScreenNamesTheFolderItGoesInAndTakesOnlyAValidName() {
        store("""{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""")

        val create = open(RoutingModel(key = "createNewFolder", associatedItemIds = arrayListOf("F1"))) as CreateFolderFragment

        until { "Trips" in create.shown() }
        val name = create.recyclerView.findViewById<EditText>(R.id.folder_name)
        val createButton = create.recyclerView.findViewById<Button>(R.id.btn_create_folder)
        assertFalse(createButton.isEnabled)
        for (refused in listOf("Docs.", "Docs ")) {
            name.setText(refused)
            assertFalse(refused, createButton.isEnabled)
        }
        name.setText("Docs")
        assertTrue(createButton.isEnabled)
        assertEquals(View.GONE, create.recyclerView.findViewById<View>(R.id.move_copy_text).visibility)
    }

    @Test
    fun aNewFolderMadeToMoveFilesIntoSaysTheyWillBeMoved() {
        store("""{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""")

        // As the move screen opens it: the folder to create in and the files to move.
        val create = open(RoutingModel(key = "createNewFolder", associatedItemIds = arrayListOf("F1"),
            itemAdditionalInformation = hashMapOf("kShouldMove" to true, "kFolderKey" to "F1", "kObjectIDs" to arrayListOf("A1"))))
            as CreateFolderFragment

        until { "Trips" in create.shown() }
        assertEquals(View.VISIBLE, create.recyclerView.findViewById<View>(R.id.move_copy_text).visibility)
    }

    /** The name rule the create action runs before asking the server (what ActionHandler's create branch would start). */
    @Test
    fun aNameThatIsADotOrEndsInOneIsRefusedWithItsOwnAlert() {
        val container = FilesContainer.dependencyContainer
        for ((name, message) in listOf("." to MessageKey.dot_not_allowed, "Docs." to MessageKey.dot_in_last_not_allowed)) {
            runBlocking {
                container.makeCreateNewFolderNameValidation("F1", name, false, null, false, hashMapOf(), false, "").start()
            }
            until { container.reduxRoutingStore.state.routingModelState.routingModel.itemAdditionalInformation?.get("ALERT_MSG_TYPE") == message.rawValue }
            assertEquals(NavigationType.show_alert, container.reduxRoutingStore.state.routingModelState.routingModel.navigationType)
        }
    }
}
