package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.RecentListTest
import com.galsavik.filesdk.recentIds
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Starter

/** Recent files: files opened are stamped, then the recent list is read back into the "recentfiles" list. */
@RunWith(RobolectricTestRunner::class)
class RecentFilesTest : RecentListTest() {

    @Test
    fun openedFilesAreListedAsRecent() {
        store(row("D1", "notes.pdf", mime = "document"), row("D2", "plan.pdf", mime = "document"),
            row("D3", "old.pdf", mime = "document"))
        val container = FilesContainer.dependencyContainer
        val opened = object : Starter {
            override suspend fun start() = container.makeUpdateRecentFilesUseCase(arrayListOf("D1", "D2", "GONE")).start()
        }

        runBlocking { updateRecentFilesCoroutine(opened, container) }

        until { recentIds() != null }
        assertEquals(setOf("D1", "D2"), recentIds()?.toSet())
    }
}
