package com.vallelia.jio.jioboardsdk.expose

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jioboardsdk.system.JioBoard
import com.vallelia.jio.jioboardsdk.system.JioBoardFile
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.DriveConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Board files shared with other apps through the board provider: a cached board file's name and size. */
@RunWith(RobolectricTestRunner::class)
class JioDriveBoardContentProviderTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        startKoin { androidContext(context) }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aCachedBoardFileIsDescribedByTheUriTheShareSheetGets() {
        Robolectric.setupContentProvider(JioDriveBoardContentProvider::class.java, "jio.cloud.drive.JioDriveBoardProviderCont")
        val cache = JioBoardCache.getInstance()!!.also { it.clearBoards() }
        cache.addBoard(JioBoard().apply { setBoardKey("B1") })
        cache.addBoardFile(JioBoardFile().apply {
            objectKey = "F1"; boardKey = "B1"; objectName = "trip.jpg"; fileSize = 5
        })
        // As the file helper builds it for a board file: raw_file<file key>raw_file<board key>.<extension>
        val uri = Uri.Builder().scheme("content").authority(DriveConstants.boardProviderName)
            .path(JioFile.rawFileType + "F1" + JioFile.rawFileType + "B1" + ".jpg").build()

        context.contentResolver.query(uri, null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("trip.jpg", it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
            assertEquals(5L, it.getLong(it.getColumnIndex(OpenableColumns.SIZE)))
        }
    }
}
