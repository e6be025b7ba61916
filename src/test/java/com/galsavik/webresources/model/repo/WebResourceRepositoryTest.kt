package com.galsavik.webresources.model.repo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galsavik.webresources.di.webModule
import com.galsavik.webresources.model.util.WebPreference
import com.galsavik.webresources.model.util.WebViewUtil
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.http.retrofit.NetworkResponseAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import unnamed.ModuleBridge
import org.koin.dsl.module
import unnamed.SyncPreferenceKeys

/** The web modules' sync as App starts it: the master list, each module's archive, the files it serves. */
@RunWith(RobolectricTestRunner::class)
class WebResourceRepositoryTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    private val requested = mutableListOf<String>()
    @Volatile private var masterList = "[]"
    private val archives = java.util.concurrent.ConcurrentHashMap<String, Buffer>()
    private lateinit var repository: ModuleBridge

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                synchronized(requested) { requested.add(path) }
                if (path == "/web_resource/master.json") return MockResponse().setBody(masterList)
                val archive = archives[path.removePrefix("/").removeSuffix(".zip")] ?: return MockResponse().setResponseCode(404)
                return MockResponse().setBody(archive.clone())
            }
        }
        server.start()
        startKoin {
            androidContext(context)
            // the http client and call adapter that networkModules shares (without the sdk's signed-in headers)
            modules(webModule, module {
                single { OkHttpClient() }
                single<CallAdapter.Factory> { NetworkResponseAdapterFactory() }
            })
        }
        AppUrls.getInstance().baseWebUrl = server.url("/").toString().removeSuffix("/")
        // A fresh install: never synced, nothing cached.
        WebViewUtil.deleteDirectory(File(WebViewUtil.getWebRoot()))
        WebPreference.putLong(SyncPreferenceKeys.LAST_SYNC_TIME, 0L)
        repository = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
    }

    private fun master(vararg modules: Pair<String, Long>) = modules.joinToString(",", "[", "]") { (name, date) ->
        """{"name":"$name","zip":"${server.url("/$name.zip")}","lastModifiedDate":$date}"""
    }

    /** A module's archive: its index, naming app.js for the page's static/<name>.js, and the file. */
    private fun archive(name: String, script: String) = Buffer().also { out ->
        ZipOutputStream(out.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("$name.json"))
            zip.write("""[{"keyword":"static/$name.js","file":"app.js"}]""".toByteArray())
            zip.putNextEntry(ZipEntry("app.js"))
            zip.write(script.toByteArray())
        }
    }

    private fun served(name: String): String? {
        repository.loadModule(name)
        return repository.getWebResource("https://www.filehub.example/static/$name.js")?.data?.bufferedReader()?.readText()
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    @Test
    fun theFirstSyncDownloadsEachModuleOfTheMasterListAndItsFilesAreServed() {
        masterList = master("trash" to 5L)
        archives["trash"] = archive("trash", "v1")

        repository.syncModules()

        // the master list is kept and the sync time stamped once the list is handled
        until { served("trash") == "v1" && WebPreference.getLong(SyncPreferenceKeys.LAST_SYNC_TIME) > 0L }
        assertTrue(WebViewUtil.isMasterExists())
        assertFalse(File(WebViewUtil.getModuleZipPath("trash")).exists())
    }

    @Test
    fun aSyncADayLaterFetchesOnlyTheChangedModuleAgainAndDropsTheRemovedOne() {
        masterList = master("trash" to 5L, "enterprise" to 5L)
        archives["trash"] = archive("trash", "v1")
        archives["enterprise"] = archive("enterprise", "e1")
        repository.syncModules()
        until { served("trash") == "v1" && served("enterprise") == "e1" && WebPreference.getLong(SyncPreferenceKeys.LAST_SYNC_TIME) > 0L }

        val twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L
        WebPreference.putLong(SyncPreferenceKeys.LAST_SYNC_TIME, twoDaysAgo)
        masterList = master("trash" to 9L)
        archives["trash"] = archive("trash", "v2")
        repository.syncModules()

        until { served("trash") == "v2" && !WebViewUtil.isModuleExists("enterprise")
            && WebPreference.getLong(SyncPreferenceKeys.LAST_SYNC_TIME) > twoDaysAgo }
        assertEquals(2, synchronized(requested) { requested.count { it == "/trash.zip" } })
        assertEquals(1, synchronized(requested) { requested.count { it == "/enterprise.zip" } })
    }
}
