package com.galsavik.filesdk.navigation

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.coresdk.dependencies.containers.scopes.implementation.FilesDependencyContainer
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.MultiSelectMode
import com.galsavik.coresdk.subsystems.state.model.MultiSelectStatus
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.fragments.FilterFragment
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.vallelia.jio.jiosdk.util.ParserUtil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DbController
import unnamed.ListItemCellModel
import unnamed.ViewContract
import java.lang.reflect.Proxy

/** Selecting files in a folder or filter screen: a long press on a row, then taps on rows, as the rows send them. */
@RunWith(RobolectricTestRunner::class)
class MultiSelectTest {

    /** A host with an action bar, as the app has, so the screen makes its menu. */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private val folder = """{"objectKey":"F1","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}"""

    private fun row(key: String, name: String) =
        """{"objectKey":"$key","objectName":"$name","parentObjectKey":"F1","objectType":"FE","status":"A",
            "mimeType":"application","sizeInBytes":10}"""

    @Test
    fun longPressSelectsTheFileAndTapsAddAndRemoveFiles() {
        GlobalContext.get().get<DbController>(named("DBService")).addFilesToDb(ParserUtil.getFileListFromFolderJson(
            JSONObject("""{"objects":[$folder,${row("D1", "a.pdf")},${row("D2", "b.pdf")}]}"""), false)!!, true)
        // The app's screen that hosts My Files: it turns its toolbar into the multi-select one.
        val toolbars = ArrayList<Any?>()
        FilesContainer.uiDependencyContainer.appRouter = FilesContainer.uiDependencyContainer.makeAppRouter(
            Proxy.newProxyInstance(ViewContract::class.java.classLoader, arrayOf(ViewContract::class.java)) { _, method, args ->
                if (method.name == "changeToolBar") toolbars.add(args[0])
                if (method.returnType == java.lang.Boolean.TYPE) false else null
            } as ViewContract)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val screen = FilesContainer.uiDependencyContainer.makeFragment(RoutingModel(key = "allfiles", associatedItemIds = arrayListOf("F1"))) as FilterFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        until { screen.mfAdapter?.allItems?.filterIsInstance<ListItemCellModel>()?.any { it.id == "D2" } == true }
        val rows = screen.mfAdapter!!.allItems.filterIsInstance<ListItemCellModel>().filter { it.id == "D1" || it.id == "D2" }
            .associateBy { it.id }
        // What the rows show as checked: their items' status in the screen's store.
        val store = (FilesContainer.uiDependencyContainer.dependencyProvider as FilesDependencyContainer).reduxStore
        fun selected() = store.state.containerDataState.values.flatMap { it.dataListModel.allComponentData.values }
            .flatMap { it.items }.filter { it.multiSelectStatus == MultiSelectStatus.selected }.map { it.id }.toSet()
        fun tap(id: String) = rows.getValue(id).let { it.clickHandler?.invoke(it, it.model.actionItem?.selectionItem) }

        rows.getValue("D1").longClickHandler?.invoke(ActionTypes.multiSelectModeOn.toString())
        until { selected() == setOf("D1") }
        assertEquals(listOf(MultiSelectMode.On), toolbars)

        tap("D2")
        until { selected() == setOf("D1", "D2") }
        tap("D1")
        until { selected() == setOf("D2") }
        // Leaving the mode from the screen: its toolbar goes back (it once called itself round through the handler).
        screen.exitMultiSelectMode()
        assertEquals(listOf(MultiSelectMode.On, MultiSelectMode.Off), toolbars)
    }

    @Test
    fun inAFilterScreenALongPressAndATapSelectTheirFiles() {
        store(row("D1", "a.pdf", mime = "application"), row("D2", "b.pdf", mime = "application"))
        FilesContainer.uiDependencyContainer.appRouter = FilesContainer.uiDependencyContainer.makeAppRouter(FilesTestKoin.idle<ViewContract>())
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val screen = FilesContainer.uiDependencyContainer.makeFragment(RoutingModel(key = "documents")) as FilterFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        until { screen.mfAdapter?.allItems?.filterIsInstance<ListItemCellModel>()?.count { it.id == "D1" || it.id == "D2" } == 2 }
        val rows = screen.mfAdapter!!.allItems.filterIsInstance<ListItemCellModel>().associateBy { it.id }
        // The filter's list is stored under its key, not under the files' folder, which its rows once named.
        val redux = (FilesContainer.uiDependencyContainer.dependencyProvider as FilesDependencyContainer).reduxStore
        fun selected() = redux.state.containerDataState.getValue("documents").dataListModel.allComponentData.values
            .flatMap { it.items }.filter { it.multiSelectStatus == MultiSelectStatus.selected }.map { it.id }.toSet()

        rows.getValue("D1").longClickHandler?.invoke(ActionTypes.multiSelectModeOn.toString())
        until { selected() == setOf("D1") }
        rows.getValue("D2").let { it.clickHandler?.invoke(it, it.model.actionItem?.selectionItem) }
        until { selected() == setOf("D1", "D2") }
    }
}
