package com.meldalia.cloud.tej.amiko.util

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebView
import com.meldalia.cloud.tej.amiko.fragment.BuyStorageFragment
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ModuleBridge
import unnamed.WebViewCallback

/** Links in the app's web views, which give their pages the app's JavaScript bridges: the page's own site stays in the view, another site opens in the browser. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class WebViewLinksTest {

    private var opened: ActivityController<MainActivity>? = null
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().also { opened = it }.get() }

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    /** From [view]'s page, a link to a page of [site], then one to another site. */
    private fun followLinks(view: WebView, site: String) {
        val client = shadowOf(view).webViewClient
        client.shouldOverrideUrlLoading(view, "$site/help")
        assertEquals("$site/help", shadowOf(view).lastLoadedUrl)
        client.shouldOverrideUrlLoading(view, "https://news.example/story")
        assertEquals("$site/help", shadowOf(view).lastLoadedUrl)
        assertEquals(Uri.parse("https://news.example/story"), generateSequence { shadowOf(main).nextStartedActivity }.last().data)
    }

    @Test
    fun theWebPagesViewOpensOtherSitesInTheBrowser() {
        val view = WebView(main)
        WebViewHandler(main).getFilesWebView(object : WebViewCallback {
            override fun onPageStartedLoading(webView: WebView) {}
            override fun onPageFinishedLoading(webView: WebView) {}
            override fun onShouldOverrideUrlLoading(webView: WebView, url: String) = true
            override fun onReceivedError(webView: WebView, error: WebResourceError?) {}
            override fun onCloseWebView(closeWithMessage: String) {}
        }, view, object : ModuleBridge {
            override fun syncModules() {}
            override fun loadModule(module: String) {}
            override fun getWebResource(url: String) = null
        })
        view.loadUrl("https://www.filehub.example/web")
        followLinks(view, "https://www.filehub.example")
    }

    @Test
    fun theSelfCarePageOpensOtherSitesInTheBrowser() {
        val page = BuyStorageFragment.newInstance()
        main.supportFragmentManager.beginTransaction().add(R.id.main_inflator_container, page).commitNow()
        // The service's page, which leads on to the self-care site.
        page.url = "<form action=\"https://selfcare.example/plans\"></form>"
        page.initWebView()
        followLinks(page.mWebView, "https://selfcare.example")
    }
}
