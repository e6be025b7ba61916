package com.galsavik.filesdk.fragments

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.open
import com.galsavik.filesdk.row
import com.galsavik.filesdk.shown
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.vallelia.jio.jiosdk.util.JioUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The My Files filters as UIDependencyContainer makes them, over the files the sync stored. */
@RunWith(RobolectricTestRunner::class)
class MyFilesFiltersTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

    @Test
    fun eachFilterListsOnlyTheFilesOfItsKind() {
        store(
            row("M1", "beach.jpg"),
            row("M2", "report.pdf", mime = "application"),
            row("M3", "receipt.pdf", mime = "application", extra = ""","isScanned":true"""),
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
