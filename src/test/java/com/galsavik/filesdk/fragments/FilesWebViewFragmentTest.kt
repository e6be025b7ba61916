package com.galsavik.filesdk.fragments

import android.webkit.WebView
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.webresources.di.webModule
import com.galsavik.webresources.model.util.WebViewUtil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ModuleBridge
import unnamed.WebViewCallback
import unnamed.WebViewInterface
import com.galsavik.filesdk.HostActivity

/** The files web view as UIDependencyContainer makes it, with the web-resource module of the program. */
@RunWith(RobolectricTestRunner::class)
class FilesWebViewFragmentTest {

    /** In place of the app's WebViewHandler: it keeps what the screen hands it. */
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
    fun koin() = FilesTestKoin.start(webModule, module { single<WebViewInterface> { handler } })

    @After
    fun stop() = FilesTestKoin.stop()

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
