package com.vallelia.jio.msgsdk.localMessages

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CodeType
import unnamed.LocalMessageManagerProvider
import unnamed.ViewFactory

/** Message backup's first step: the device's SMS are copied into the SDK's message store. */
@RunWith(RobolectricTestRunner::class)
class LocalMessageManagerImplTest {

    /** The device's SMS inbox as the platform provider answers it (rows: id, date, body, type). */
    class SmsProvider : ContentProvider() {
        val rows = mutableListOf<Array<Any?>>()
        var lastSelection: String? = null
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, selection: String?, a: Array<String>?, s: String?): Cursor {
            lastSelection = selection
            val after = selection?.removePrefix("date > ")?.toLongOrNull()
            return MatrixCursor(arrayOf("_id", "thread_id", "date", "body", "address", "type")).apply {
                rows.filter { after == null || (it[1] as Long) > after }.sortedByDescending { it[1] as Long }
                    .forEach { addRow(arrayOf(it[0], "t1", it[1], it[2], "+100", it[3])) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun inboxAndSentMessagesAreCopiedOnceAndOnlyNewerOnesNextTime() {
        val sms = Robolectric.setupContentProvider(SmsProvider::class.java, "sms")
        sms.rows += arrayOf<Any?>("1", 1000L, "hello", "1")
        sms.rows += arrayOf<Any?>("2", 2000L, "sent", "2")
        sms.rows += arrayOf<Any?>("3", 3000L, "draft", "3")
        sms.rows += arrayOf<Any?>("4", 4000L, "", "1")
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS)
        // What MessageManagers.getDbManager/getLocalManager build (and then keep).
        val store = ViewFactory.create(context, CodeType.TYPE_JAVA)
        val local = LocalMessageManagerProvider.create(context, CodeType.TYPE_JAVA)

        assertTrue(local.copySystemMessageToLocalDB(store))
        // Drafts (type 3) and empty bodies stay out; what the backup task then uploads.
        assertEquals(setOf("1", "2"), store.getUnsentMessages().map { it.messageId }.toSet())

        sms.rows += arrayOf<Any?>("5", 5000L, "new", "1")
        local.copySystemMessageToLocalDB(store)
        assertEquals("date > 2000", sms.lastSelection)
        assertEquals(setOf("1", "2", "5"), store.getUnsentMessages().map { it.messageId }.toSet())
    }

    @Test
    fun nothingIsReadWithoutTheSmsPermission() {
        val sms = Robolectric.setupContentProvider(SmsProvider::class.java, "sms")
        sms.rows += arrayOf<Any?>("1", 1000L, "hello", "1")

        assertFalse(LocalMessageManagerProvider.create(context, CodeType.TYPE_JAVA)
            .copySystemMessageToLocalDB(ViewFactory.create(context, CodeType.TYPE_JAVA)))
        assertEquals(null, sms.lastSelection)
    }
}
