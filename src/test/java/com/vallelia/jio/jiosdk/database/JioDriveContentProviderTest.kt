package com.vallelia.jio.jiosdk.database

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JioDriveContentProviderTest {

    @Test
    fun storesATrayNotificationReadsItBackAndDeletesIt() {
        val authority = "${ApplicationProvider.getApplicationContext<Context>().packageName}.JioDriveProviderCont"
        val provider = Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(authority).get()
        val uri = Uri.parse("content://$authority/TrayNotification")

        assertNotNull(provider.insert(uri, ContentValues().apply {
            put("NotificationId", "n1")
            put("Message", "Backup done")
        }))
        provider.query(uri, arrayOf("Message"), "NotificationId=?", arrayOf("n1"), null)!!.use { cursor ->
            assertTrue(cursor.moveToFirst())
            assertEquals("Backup done", cursor.getString(0))
        }
        assertEquals(1, provider.delete(uri, "NotificationId=?", arrayOf("n1")))
    }
}
