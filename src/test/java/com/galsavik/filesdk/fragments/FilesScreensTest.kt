package com.galsavik.filesdk.fragments

import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.HostActivity
import com.galsavik.filesdk.open
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The files screens as UIDependencyContainer makes them, over the stores FilesContainer builds. */
@RunWith(RobolectricTestRunner::class)
class FilesScreensTest {

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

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
        store(photo)

        val photos = open(RoutingModel(key = "photos")) as FilterFragment

        until { photos.containerModel?.components?.any { c -> c.items.orEmpty().any { it.id == "P1" } } == true }
        val listed = photos.containerModel!!.components.flatMap { it.items.orEmpty() }
        assertEquals(1, listed.count { it.id == "P1" })
    }
}
