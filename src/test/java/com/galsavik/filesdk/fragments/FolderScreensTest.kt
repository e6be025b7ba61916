package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galsavik.coresdk.subsystems.state.model.NavigationType
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.R
import com.vallelia.jio.jiosdk.util.ParserUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import unnamed.DbController
import unnamed.MessageKey

/** Opening a folder and naming a new one, as UIDependencyContainer makes those screens. */
@RunWith(RobolectricTestRunner::class)
class FolderScreensTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Files as the sync stores a server page: [rows] are the objects' JSON fields. */
    private fun store(vararg rows: String) {
        GlobalContext.get().get<DbController>(named("DBService")).addFilesToDb(
            ParserUtil.getFileListFromFolderJson(JSONObject("""{"objects":[${rows.joinToString(",")}]}"""), false)!!, true)
    }

    private fun row(key: String, name: String, parent: String, extra: String = "") =
        """{"objectKey":"$key","objectName":"$name","parentObjectKey":"$parent","objectType":"FE","status":"A",
            "mimeType":"image","sizeInBytes":10$extra}"""

    private fun open(routingModel: RoutingModel): ComponentFragment {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = FilesContainer.uiDependencyContainer.makeFragment(routingModel) as ComponentFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The texts the screen's list shows, all its rows laid out at once (a tall window). */
    private fun ComponentFragment.shown(): List<String> {
        val list = recyclerView
        if (list.width == 0) return emptyList()
        list.measure(exactly(list.width), exactly(100_000))
        list.layout(0, 0, list.width, 100_000)
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(list)
        return texts
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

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
