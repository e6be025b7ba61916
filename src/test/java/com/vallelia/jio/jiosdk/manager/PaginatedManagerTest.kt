package com.vallelia.jio.jiosdk.manager

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.service.JioController
import com.vallelia.jio.jiosdk.util.ModuleFactorySet
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import unnamed.FileListType
import unnamed.JioSdkModule
import unnamed.ModuleFactoryProvider
import unnamed.ModuleProvider
import unnamed.ShareApi
import unnamed.StringLookup
import com.galsavik.filesdk.local

@RunWith(RobolectricTestRunner::class)
class PaginatedManagerTest {

    private val server = MockWebServer().apply { start() }
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        FileListType.shareWithMeCopy.loadMore = false
        server.shutdown()
        stopKoin()
    }

    /** The sdk's share requests over the local server. */
    private fun shareSdk() {
        startKoin {
            modules(module {
                factory<Context> { context }
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
                single<JioController>(named("RepoService")) { JioController(context, ModuleFactoryProvider(ModuleFactorySet.getFactories())) }
                single<ShareApi> { local(server) }
            })
        }
        ModuleProvider.register(JioSdkModule())
        // DataRepository asks for all-files access when it starts; Robolectric has no external storage by default.
        ShadowEnvironment.addExternalDir("sdcard")
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
    }

    @Test
    fun listsTheFoldersSharedWithMeForCopyingAndStopsAfterAShortPage() = runBlocking {
        shareSdk()
        server.enqueue(MockResponse().setBody("""{"objects":[{"objectKey":"s1","objectName":"Trip","parentObjectKey":"root"}]}"""))
        val manager = PaginatedManager(context)

        val response = manager.fetchData(FileListType.shareWithMeCopy) as PaginatedAPIResponse

        assertEquals("s1", response.objects.single().objectKey)
        val path = server.takeRequest().path!!
        assertEquals("/nms/collshare/withme/folders", path.substringBefore("?"))
        assertEquals(true, path.contains("page=0&limit=100"))

        FileListType.shareWithMeCopy.loadMore = true
        assertNull(manager.fetchData(FileListType.shareWithMeCopy))
        assertEquals(1, server.requestCount)
    }

    @Test
    fun anEmptySharedByMePageReturnsAndTheNextFetchGetsThePage() = runBlocking {
        shareSdk()
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setBody("""{"objects":[{"objectKey":"b1","objectName":"Trip","parentObjectKey":"root"}]}"""))
        val manager = PaginatedManager(context)

        // The empty page comes back (without an answer the fetch would wait for ever).
        withTimeout(10_000) { manager.fetchData(FileListType.shareByMe) }
        val response = manager.fetchData(FileListType.shareByMe) as PaginatedAPIResponse

        assertEquals("b1", response.objects.single().objectKey)
        assertEquals("/nms/collshare/byme", server.takeRequest().path!!.substringBefore("?"))
    }
}
