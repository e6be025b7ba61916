package com.galsavik.filesdk.dependencies.containers.scopes

import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.ParserUtil
import kotlinx.coroutines.runBlocking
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
import unnamed.DbController

/** UIDependencyContainer.updateRecentFiles(): the recent list is read back into the "recentfiles" list. */
@RunWith(RobolectricTestRunner::class)
class UpdateRecentFilesTest {

    @Before
    fun setUp() {
        FilesTestKoin.start()
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
    }

    @After
    fun tearDown() = FilesTestKoin.stop()

    private fun recentIds(): List<String>? = FilesContainer.dependencyContainer.reduxStore.state
        .dataState["recentfiles"]?.dataModel?.items?.map { it.id }

    @Test
    fun updateRecentFilesListsTheFilesOpened() {
        GlobalContext.get().get<DbController>(named("DBService")).addFilesToDb(ParserUtil.getFileListFromFolderJson(JSONObject(
            """{"objects":[{"objectKey":"D1","objectName":"notes.pdf","parentObjectKey":"ROOT","objectType":"FE","status":"A","mimeType":"document","sizeInBytes":10},
            {"objectKey":"D2","objectName":"plan.pdf","parentObjectKey":"ROOT","objectType":"FE","status":"A","mimeType":"document","sizeInBytes":10}]}"""),
            false)!!, true)
        // D1 opened earlier.
        runBlocking { FilesContainer.dependencyContainer.makeUpdateRecentFilesUseCase(arrayListOf("D1")).start() }

        FilesContainer.uiDependencyContainer.updateRecentFiles()

        val end = System.currentTimeMillis() + 30_000
        while (recentIds() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
        assertEquals(listOf("D1"), recentIds())
    }
}
