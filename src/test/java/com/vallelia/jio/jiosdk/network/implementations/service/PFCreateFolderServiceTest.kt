package com.vallelia.jio.jiosdk.network.implementations.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.CreateFolderInPrivateFolderRequest
import com.vallelia.jio.jiosdk.network.implementations.privatefolder.PrivateFolderObject
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.PrivateFolderNetworkService
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class PFCreateFolderServiceTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun createsAFolderInThePrivateFolderWithTheSessionToken() = runBlocking {
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single<PrivateFolderNetworkService> { local(server) }
            })
        }
        server.enqueue(MockResponse().setBody("""{"objectKey":"k9","objectName":"Taxes","objectType":"FR","parentObjectKey":"root","isFavorite":true}"""))

        val result = PFCreateFolderService(mapOf("body" to CreateFolderInPrivateFolderRequest("root", "Taxes"), "ppfHash" to "h1")).execute()

        val folder = (result as ApiResult.Success<*>).body as PrivateFolderObject
        assertEquals("k9", folder.objectKey)
        assertEquals("root", folder.parentObjectKey)
        assertTrue(folder.isFavorite())
        val request = server.takeRequest()
        assertEquals("POST /nms/ppf/folders", "${request.method} ${request.path}")
        assertEquals("h1", request.getHeader("X-PPF-TOKEN"))
        assertEquals(JsonParser.parseString("""{"parentObjectKey":"root","objectName":"Taxes","sourceName":"DRIVE"}"""), JsonParser.parseString(request.body.readUtf8()))
    }
}
