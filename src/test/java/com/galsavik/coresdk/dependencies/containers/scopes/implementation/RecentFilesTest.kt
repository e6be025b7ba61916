package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.vallelia.jio.jiosdk.util.ParserUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.util.DriveConstants
import unnamed.DbController
import unnamed.Starter

/** Recent files: files opened are stamped, then the recent list is read back into the "recentfiles" list. */
@RunWith(RobolectricTestRunner::class)
class RecentFilesTest {

    @Before
    fun setUp() {
        FilesTestKoin.start()
        // The manifest's provider the recent list is read through (Robolectric starts none by itself).
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
    }

    @After
    fun tearDown() = FilesTestKoin.stop()

    /** Synced files, stored as the initial sync stores the server's page. */
    private fun stored(vararg objects: String) = GlobalContext.get().get<DbController>(named("DBService"))
        .addFilesToDb(ParserUtil.getFileListFromFolderJson(JSONObject("""{"objects":[${objects.joinToString()}]}"""), false)!!, true)

    private fun file(key: String, name: String, extra: String = "") =
        """{"objectKey":"$key","objectName":"$name","parentObjectKey":"ROOT","objectType":"FE","status":"A","mimeType":"document","sizeInBytes":10$extra}"""

    private fun recentIds(): List<String>? = FilesContainer.dependencyContainer.reduxStore.state
        .dataState["recentfiles"]?.dataModel?.items?.map { it.id }

    @Test
    fun openedFilesAreListedAsRecent() {
        stored(file("D1", "notes.pdf"), file("D2", "plan.pdf"), file("D3", "old.pdf"))
        val container = FilesContainer.dependencyContainer
        val opened = object : Starter {
            override suspend fun start() = container.makeUpdateRecentFilesUseCase(arrayListOf("D1", "D2", "GONE")).start()
        }

        runBlocking { updateRecentFilesCoroutine(opened, container) }

        val end = System.currentTimeMillis() + 30_000
        while (recentIds() == null && System.currentTimeMillis() < end) Thread.sleep(10)
        assertEquals(setOf("D1", "D2"), recentIds()?.toSet())
    }
}
