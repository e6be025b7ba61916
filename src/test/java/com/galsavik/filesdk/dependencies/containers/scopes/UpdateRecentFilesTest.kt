package com.galsavik.filesdk.dependencies.containers.scopes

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

/** UIDependencyContainer.updateRecentFiles(): the recent list is read back into the "recentfiles" list. */
@RunWith(RobolectricTestRunner::class)
class UpdateRecentFilesTest : RecentListTest() {

    @Test
    fun updateRecentFilesListsTheFilesOpened() {
        store(row("D1", "notes.pdf", mime = "document"), row("D2", "plan.pdf", mime = "document"))
        // D1 opened earlier.
        runBlocking { FilesContainer.dependencyContainer.makeUpdateRecentFilesUseCase(arrayListOf("D1")).start() }

        FilesContainer.uiDependencyContainer.updateRecentFiles()

        until { recentIds() != null }
        assertEquals(listOf("D1"), recentIds())
    }
}
