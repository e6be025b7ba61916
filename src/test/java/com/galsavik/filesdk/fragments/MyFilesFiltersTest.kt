package com.galsavik.filesdk.fragments

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.vallelia.jio.jiosdk.util.JioUtils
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

/** The My Files filters as UIDependencyContainer makes them, over the files the sync stored. */
@RunWith(RobolectricTestRunner::class)
class MyFilesFiltersTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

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

    private fun row(key: String, name: String, mime: String = "image", extra: String = "") =
        """{"objectKey":"$key","objectName":"$name","parentObjectKey":"ROOT","objectType":"FE","status":"A",
            "mimeType":"$mime","sizeInBytes":10$extra}"""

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
    fun eachFilterListsOnlyTheFilesOfItsKind() {
        store(
            row("M1", "beach.jpg"),
            row("M2", "report.pdf", "application"),
            row("M3", "receipt.pdf", "application", ""","isScanned":true"""),
            row("M4", "liked.jpg", extra = ""","isFavorite":true"""),
            row("M5", "kept.jpg"),
            """{"objectKey":"M6","objectName":"Trips","parentObjectKey":"ROOT","objectType":"FR","status":"A","isFolder":true}""")
        // A file kept for offline use: its copy in the offline folder, named by its key.
        JioUtils.getOfflineDirectory(context).apply { mkdirs() }.resolve("M5.jpg").writeText("x")

        val expected = mapOf(
            "documents" to listOf("receipt.pdf", "report.pdf"),
            "favourite" to listOf("liked.jpg"),
            "myscans" to listOf("receipt.pdf"),
            "offline" to listOf("kept.jpg"))
        for ((filter, names) in expected) {
            val screen = open(RoutingModel(key = filter)) as FilterFragment
            until { screen.shown().containsAll(names) }
            val all = listOf("beach.jpg", "report.pdf", "receipt.pdf", "liked.jpg", "kept.jpg", "Trips")
            assertEquals(filter, names.sorted(), screen.shown().filter { it in all }.sorted())
        }
    }
}
