package com.vallelia.jio.msgsdk.messageoperaion

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.local
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.msgsdk.utils.MessagePreferences
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.CodeType
import unnamed.MessageManagerFactory
import unnamed.MessageModule
import unnamed.MessagesApi
import unnamed.ModuleProvider
import unnamed.StandInProviders
import unnamed.TaskStatus
import unnamed.ViewFactory

/** Message restore: the server's backup of a device is paged into the store, then replaces the phone's SMS. */
@RunWith(RobolectricTestRunner::class)
class MessageRestoreOpsManagerImpTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        startKoin { modules(module { factory<Context> { context }; single<MessagesApi> { local(server) } }) }
        ModuleProvider.register(MessageModule())
        StandInProviders.register(context)
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    private fun message(id: String, type: String, text: String, date: Long, operation: String) =
        """{"dvcMsgId":"$id","serMsgId":"s$id","appType":"sms","convId":"c1","dateTime":"$date","text":"$text",
            "name":"Ann","phoneNo":"+100","operation":"$operation","msgType":"$type","category":"personal","deviceKey":"pixel"}"""

    @Test
    fun theChosenDevicesBackupReplacesThePhonesMessages() {
        // One page: a received and a sent message, and one deleted since its backup.
        server.enqueue(MockResponse().setBody("""{"nextPageUrl":"","lastModifiedTime":9,"messages":[
            ${message("1", "1", "hi", 1000, "A")},${message("2", "2", "bye", 2000, "A")},${message("3", "1", "gone", 3000, "D")}]}"""))
        val sms = Uri.parse("content://sms")
        context.contentResolver.insert(Uri.parse("content://sms/inbox"), ContentValues().apply {
            put("address", "+300"); put("date", 1L); put("body", "not backed up") })
        MessagePreferences.getInstance(context).putString("com.vallelia.jio.MSG_RESTORE_DEVICE_KEY", "pixel")
        AppUrls.instance.baseMessageUrl = server.url("/").toString().removeSuffix("/")
        val store = ViewFactory.create(context, CodeType.TYPE_JAVA)
        val restore = MessageRestoreOpsManagerImp(context)

        assertEquals(TaskStatus.COMPLETED.ordinal, restore.restoreMessage(MessageManagerFactory.create(context, CodeType.TYPE_JAVA), store))
        val asked = server.takeRequest().requestUrl!!
        assertEquals("/messages/all", asked.encodedPath)
        assertEquals("pixel", asked.queryParameter("deviceKeys"))
        assertEquals(TaskStatus.COMPLETED.ordinal, restore.saveMessage(store))

        val rows = context.contentResolver.query(sms, arrayOf("address", "body", "type", "read"), null, null, "date")!!.use { c ->
            generateSequence { if (c.moveToNext()) listOf(c.getString(0), c.getString(1), c.getInt(2), c.getInt(3)) else null }.toList()
        }
        assertEquals(listOf(listOf("+100", "hi", 1, 1), listOf("+100", "bye", 2, 1)), rows)
    }
}
