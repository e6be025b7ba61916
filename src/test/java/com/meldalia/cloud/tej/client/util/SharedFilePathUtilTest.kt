package com.meldalia.cloud.tej.client.util

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SharedFilePathUtilTest {

    @Test
    fun filesSharedToTheAppAreReadWithTheirNamePathAndType() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val first = File(context.filesDir, "holiday.jpg").apply { writeText("a") }
        val second = File(context.filesDir, "notes.txt").apply { writeText("b") }

        val single = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(first))
        val one = SharedFilePathUtil.getContentFromIntent(context, single)
        val info = one.getValue(Uri.fromFile(first))
        assertEquals("holiday.jpg", info.fileName)
        assertEquals(first.path, info.filePath)
        assertEquals("image/jpeg", info.mimeType)

        val several = Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(Uri.fromFile(first), Uri.fromFile(second)))
        assertEquals(setOf(Uri.fromFile(first), Uri.fromFile(second)), SharedFilePathUtil.getContentFromIntent(context, several).keys)

        assertTrue(SharedFilePathUtil.getContentFromIntent(context, Intent(Intent.ACTION_VIEW)).isEmpty())
    }
}
