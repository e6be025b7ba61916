package com.galsavik.filesdk.fragments

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.webresources.di.webModule
import com.galsavik.webresources.model.util.WebViewUtil
import com.meldalia.cloud.tej.sdkStringProvider.SDKStringProviderImpl
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.valrerio.di.spotlightProviderModule
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import com.vallelia.jio.jiosdk.manager.PaginatedManager
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import unnamed.AnalyticsLogger2
import unnamed.AppDatabaseHolder
import unnamed.BoardFileService
import unnamed.BoardSnackBarActions
import unnamed.CastingRepository
import unnamed.FileActionHandler2
import unnamed.JioFileRepository
import unnamed.ModuleBridge
import unnamed.PhotoActionHandler
import unnamed.Priority
import unnamed.RemoteModuleRepository
import unnamed.SdkModule
import unnamed.StringLookup
import unnamed.StringProviderModule2
import unnamed.WebViewCallback
import unnamed.WebViewInterface
import unnamed.sdkControllers
import unnamed.useCurrentKoinInCompose

/** The files web view as UIDependencyContainer makes it, with the web-resource module of the program. */
@RunWith(RobolectricTestRunner::class)
class FilesWebViewFragmentTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val holder by lazy { AppDatabaseHolder(context) }

    private val strings = object : StringProviderModule2 {
        override val priority = Priority.HIGH
        override fun setLanguage(language: String) {}
        override fun createStringProvider(stringModules: SdkModule) =
            StringProvider(context, stringModules.moduleName, """{"list":[]}""")
        override fun clearData() {}
        override fun forcedSync() {}
        override fun sync() {}
        override fun showUI() {}
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as T

    /** The app's WebViewHandler (pending) in plain form: it keeps what the screen hands it. */
    private class HandlerRecorder : WebViewInterface {
        var webRepository: ModuleBridge? = null
        var webView: WebView? = null
        var objectIds: List<String>? = null
        override fun getFilesWebView(listener: WebViewCallback, mWebView: WebView, webRepository: ModuleBridge) {
            this.webView = mWebView
            this.webRepository = webRepository
        }
        override fun passObjectIds(mObjectIds: ArrayList<String>, kMapId: String) {
            objectIds = mObjectIds
        }
        override fun clearListener() {}
        override fun passTeamFolderData(objectKey: String, tfKey: String) {}
    }

    private val handler = HandlerRecorder()

    @Before
    fun koin() {
        startKoin {
            androidContext(context)
            modules(spotlightProviderModule, webModule, module {
                single<Context> { context }
                single<StringProviderModule2> { strings }
                single<StringLookup> { SDKStringProviderImpl() }
                single<RemoteModuleRepository> { RemoteRoomDBManager(holder) }
                single<FileActionHandler2> { idle() }
                single<BoardFileService> { idle() }
                single<AnalyticsLogger2> { idle() }
                single<CastingRepository> { idle() }
                single<JioFileRepository> { PaginatedManager(context) }
                single<PhotoActionHandler> { idle() }
                single<BoardSnackBarActions> { idle() }
                single<WebViewInterface> { handler }
                sdkControllers()
            })
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        runBlocking(Dispatchers.IO) {
            RemoteRoomDBManager(holder).saveOtherModel(RemoteMainModelWrapper(screenName = "jcTheme", json = HashMap<String, Any>())) {}
        }
        ShadowEnvironment.setExternalStorageDirectory(File(context.filesDir, "sdcard").toPath())
        ShadowEnvironment.addExternalDir("sdcard")
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        useCurrentKoinInCompose()
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, JioBackgroundService::class.java), Binder())
    }

    @After
    fun stop() {
        stopKoin()
        ReflectionHelpers.setStaticField(AppUrls::class.java, "ourInstance", null)
    }

    @Test
    fun theWebViewOpensItsPageAndServesItsModuleFilesFromTheWebResourceCache() {
        // A web module synced earlier: its index maps a keyword of the page's URLs to a file.
        val module = File(WebViewUtil.getModulePath("trash")).apply { mkdirs() }
        File(module, "trash.json").writeText("""[{"keyword":"static/app.js","file":"app.js"}]""")
        File(module, "app.js").writeText("ok()")

        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val page = "https://www.filehub.example/trash"
        val fragment = FilesContainer.uiDependencyContainer.makeFragment(RoutingModel(key = "filesWebView",
            itemAdditionalInformation = hashMapOf("urlString" to page, "kCanShowCrossButtonInWebview" to "true",
                "kObjectIDs" to arrayListOf("F1"))))!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val webView = (fragment as FilesWebViewFragment).mWebView!!
        assertSame(webView, handler.webView)
        assertEquals(listOf("F1"), handler.objectIds)
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // The handler answers the page's requests through the repository the screen gave it.
        val repository = handler.webRepository!!
        assertSame(GlobalContext.get().get<ModuleBridge>(), repository)
        repository.loadModule("trash")
        val served = repository.getWebResource("https://www.filehub.example/static/app.js?v=2")!!
        assertEquals("text/javascript", served.mimeType)
        assertEquals("ok()", served.data.bufferedReader().readText())
        assertEquals(null, repository.getWebResource("https://www.filehub.example/static/other.css"))
    }
}
