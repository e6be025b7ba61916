package com.vallelia.jio.msgsdk.network.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.msgsdk.network.retrofit.message.LocalMessage
import com.vallelia.jio.msgsdk.network.retrofit.message.UploadMessageRequestBody
import kotlinx.coroutines.runBlocking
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
import unnamed.MessagesApi
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class MessageServicesTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single<MessagesApi> { local(server) }
            })
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun messageBackupPostsTheMessagesUnderTheDeviceName() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"messages":[]}"""))
        val body = UploadMessageRequestBody(listOf(LocalMessage(dvcMsgId = "7", text = "hi", operation = "add")))

        val result = MessageUploadService(mapOf("header" to "Pixel", "uploadMessageRequestBody" to body)).execute()

        assertEquals(200, (result as ApiResult.Success<*>).code)
        val post = server.takeRequest()
        assertEquals("/messages/backup", post.path)
        assertEquals("Pixel", post.getHeader("X-Device-Name"))
        val sent = JsonParser.parseString(post.body.readUtf8()).asJsonObject["messages"].asJsonArray[0].asJsonObject
        assertEquals("7", sent["dvcMsgId"].asString)
    }

    @Test
    fun lastBackupTimeIsAskedForThisDeviceAndDeleteAllClearsEveryMessage() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"lastBackupTime":5}"""))
        server.enqueue(MockResponse().setBody("{}"))

        GetMessageLastBackupDetailsService(mapOf("X-Device-Name" to "Pixel")).execute()
        MessageDeleteAllService(null).execute()

        val lastBackup = server.takeRequest()
        assertEquals("/messages/lastbackup", lastBackup.path)
        assertEquals("Pixel", lastBackup.getHeader("X-Device-Name"))
        val delete = server.takeRequest()
        assertEquals("PUT", delete.method)
        assertEquals("/messages/delete?all=true", delete.path)
    }
}
