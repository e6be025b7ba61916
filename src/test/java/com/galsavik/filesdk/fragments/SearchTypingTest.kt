package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.os.Looper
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

/** Typing in the search screen as UIDependencyContainer makes it: the search that follows a pause (ActionHandler's search). */
@RunWith(RobolectricTestRunner::class)
class SearchTypingTest {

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

    private fun row(key: String, name: String) =
        """{"objectKey":"$key","objectName":"$name","parentObjectKey":"ROOT","objectType":"FE","status":"A",
            "mimeType":"image","sizeInBytes":10}"""

    /** The texts the screen's list shows, all its rows laid out at once (a tall window). */
    private fun ComponentFragment.shown(): List<String> {
        val list = recyclerView
        if (list.width == 0) return emptyList()
        val tall = View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), tall)
        list.layout(0, 0, list.width, 100_000)
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(list)
        return texts
    }

    @Test
    fun typingAQueryListsTheMatchingStoredFilesOnTheSameScreen() {
        GlobalContext.get().get<DbController>(named("DBService")).addFilesToDb(ParserUtil.getFileListFromFolderJson(
            JSONObject("""{"objects":[${row("Q1", "beach day.jpg")},${row("Q2", "mountain.jpg")}]}"""), false)!!, true)
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val search = FilesContainer.uiDependencyContainer.makeFragment(RoutingModel(key = "search")) as SearchFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        until { search.containerModel?.components?.isNotEmpty() == true }

        // No Done: only the pause after typing searches.
        search.searchEditText.setText("beach")

        until { "beach day.jpg" in search.shown() }
        assertTrue("mountain.jpg" !in search.shown())
        // The search ran on this screen; no second search screen was routed to.
        val routing = FilesContainer.dependencyContainer.reduxRoutingStore.state.routingModelState.routingModel
        assertTrue(routing.key != "search")
        assertEquals(1, activity.supportFragmentManager.fragments.size)
    }
}
