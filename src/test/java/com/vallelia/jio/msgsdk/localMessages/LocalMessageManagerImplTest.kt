package com.vallelia.jio.msgsdk.localMessages

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CodeType
import unnamed.LocalMessageManagerProvider
import unnamed.StandInProviders
import unnamed.ViewFactory

/** Message backup's first step: the device's SMS are copied into the SDK's message store. */
@RunWith(RobolectricTestRunner::class)
class LocalMessageManagerImplTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        StandInProviders.register(context)
    }

    /** A message in the phone's SMS folder [folder]; its id. */
    private fun sms(folder: String, date: Long, body: String): String =
        context.contentResolver.insert(Uri.parse("content://sms/$folder"), ContentValues().apply {
            put("address", "+100"); put("date", date); put("body", body) })!!.lastPathSegment!!

    @Test
    fun inboxAndSentMessagesAreCopiedOnceAndOnlyNewerOnesNextTime() {
        val hello = sms("inbox", 1000L, "hello")
        val sent = sms("sent", 2000L, "sent")
        sms("draft", 3000L, "draft")
        sms("inbox", 4000L, "")
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS)
        // What MessageManagers.getDbManager/getLocalManager build (and then keep).
        val store = ViewFactory.create(context, CodeType.TYPE_JAVA)
        val local = LocalMessageManagerProvider.create(context, CodeType.TYPE_JAVA)

        assertTrue(local.copySystemMessageToLocalDB(store))
        // Drafts (type 3) and empty bodies stay out; what the backup task then uploads.
        assertEquals(setOf(hello, sent), store.getUnsentMessages().map { it.messageId }.toSet())

        // Only messages newer than the last one copied are read again.
        val new = sms("inbox", 5000L, "new")
        sms("inbox", 1500L, "older")
        local.copySystemMessageToLocalDB(store)
        assertEquals(setOf(hello, sent, new), store.getUnsentMessages().map { it.messageId }.toSet())
    }

    @Test
    fun nothingIsReadWithoutTheSmsPermission() {
        sms("inbox", 1000L, "hello")
        val store = ViewFactory.create(context, CodeType.TYPE_JAVA)

        assertFalse(LocalMessageManagerProvider.create(context, CodeType.TYPE_JAVA).copySystemMessageToLocalDB(store))
        assertTrue(store.getUnsentMessages().isEmpty())
    }
}
