package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.util.DriveConstants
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

/** The search screen as UIDependencyContainer makes it, over the files the sync stored. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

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

    private fun search(query: String): SearchFragment {
        // The manifest's provider the database search reads through (Robolectric starts none by itself).
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
        val search = open(RoutingModel(key = "search")) as SearchFragment
        until { search.containerModel?.components?.isNotEmpty() == true }
        search.searchEditText.setText(query)
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_DONE)
        return search
    }

    @Test
    fun aQueryListsTheStoredFilesWhoseNameMatchesUntilCleared() {
        store(row("Q1", "beach day.jpg", "ROOT"), row("Q2", "Beach night.jpg", "ROOT"), row("Q3", "mountain.jpg", "ROOT"))

        val search = search("beach")

        until { search.shown().containsAll(listOf("beach day.jpg", "Beach night.jpg")) }
        assertTrue("mountain.jpg" !in search.shown())
        assertEquals(View.GONE, search.noSearchResults.visibility)

        // The clear button empties the field and the results, without a no-results line.
        search.crossButton.performClick()
        until { search.shown().isEmpty() }
        assertEquals("", search.searchEditText.text.toString())
        assertEquals(View.GONE, search.noSearchResults.visibility)
    }

    @Test
    fun aQueryThatMatchesNothingSaysSo() {
        store(row("Q1", "beach day.jpg", "ROOT"))

        val search = search("zebra")

        until { search.noSearchResults.visibility == View.VISIBLE }
        assertTrue(search.noSearchResults.text.toString().contains("\"zebra\""))
        assertEquals(emptyList<String>(), search.shown())
    }
}
