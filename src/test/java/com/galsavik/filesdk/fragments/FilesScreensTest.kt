package com.galsavik.filesdk.fragments

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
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

/** The files screens as UIDependencyContainer makes them, over the stores FilesContainer builds. */
@RunWith(RobolectricTestRunner::class)
class FilesScreensTest {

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

    /** Runs the main looper until [done] holds; the stores answer from background threads. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun myFilesOpensOnTheStoredScreenDefinitionAndShowsItsCategories() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val myFiles = FilesContainer.getMyFilesFragment()!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, myFiles).commitNow()

        until { myFiles.containerModel?.components?.isNotEmpty() == true && (myFiles.mAdapter?.itemCount ?: 0) > 0 }
        assertEquals("My Files", myFiles.containerModel!!.title)
        assertEquals(listOf("files", "filesList"), myFiles.containerModel!!.components.take(2).map { it.id })
    }

    @Test
    fun thePhotosFilterListsTheStoredPhotos() {
        // A synced photo, stored as the initial sync stores the server's page.
        val photo = """{"objectKey":"P1","objectName":"beach.jpg","parentObjectKey":"ROOT","objectType":"FE",
            "status":"A","sourceFolder":"/sdcard/DCIM","mimeType":"image","sizeInBytes":2048}"""
        GlobalContext.get().get<DbController>(named("DBService"))
            .addFilesToDb(ParserUtil.getFileListFromFolderJson(JSONObject("""{"objects":[$photo]}"""), false)!!, true)

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val photos = FilesContainer.uiDependencyContainer.makeFragment(RoutingModel(key = "photos")) as FilterFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, photos).commitNow()

        until { photos.containerModel?.components?.any { c -> c.items.orEmpty().any { it.id == "P1" } } == true }
        val listed = photos.containerModel!!.components.flatMap { it.items.orEmpty() }
        assertEquals(1, listed.count { it.id == "P1" })
    }
}
