package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.vallelia.jio.jiosdk.system.JioFile
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.JioSdkModule
import unnamed.ModuleProvider
import unnamed.ShareApi
import unnamed.StringLookup
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class PrivateFolderHttpManagerImplTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        server.shutdown()
        stopKoin()
    }

    @Test
    fun movesFilesInOneBatchThatReParentsEachFile() = runBlocking {
        startKoin {
            modules(module {
                factory<Context> { ApplicationProvider.getApplicationContext() }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                single<ShareApi> { local(server) }
            })
        }
        ModuleProvider.register(JioSdkModule())
        server.enqueue(MockResponse().setBody("""{"objects":[]}"""))
        val files = arrayListOf(JioFile("f1").apply { parentKey = "old" }, JioFile("f2").apply { parentKey = "old" })

        val response = PrivateFolderHttpManagerImpl().moveFilesToFolder(files, "dest")

        assertNull(response.errorResponse)
        val request = server.takeRequest()
        assertEquals("PUT /nms/metadata/1.0", "${request.method} ${request.path}")
        val objects = JsonParser.parseString(request.body.readUtf8()).asJsonObject.getAsJsonArray("objects")
        assertEquals(listOf("f1", "f2"), objects.map { it.asJsonObject["object"].asJsonObject["objectKey"].asString })
        objects.forEach {
            assertEquals("dest", it.asJsonObject["object"].asJsonObject["parentObjectKey"].asString)
            assertEquals("move", it.asJsonObject["operation"].asString)
        }
    }
}
