/*
 * Shows one of four fixed web pages in a WebView, chosen by the integer "WebUrl" argument.
 * onCreateView finds the views and reads the argument, and onViewCreated then maps the argument to
 * a URL and loads it, so that order matters. PageWebViewClient keeps link clicks inside the
 * WebView and shows the progress bar from page start until page finish.
 */
package com.meldalia.cloud.tej.client.frag

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.vallelia.jio.jiosdk.contact.AppUrls

class JioWebViewFragment : BaseFragment() {
    /**
     * Stays 0 until onCreateView reads the argument, and 0 maps to no page.
     */
    private var mUrlArgument = 0
    private var _webViewForgotPwd: WebView? = null
    private var _pageLoadProgress: ProgressBar? = null

    companion object {
        private const val FORGOT_PASSWORD_URL = "https://www.example/portal/forgotPassword"
        private const val CREATE_JIO_ID = "https://signup.example/ "
    }

    fun onClick(view: View?) {
    }

    override fun setToolbarTitle() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.reset_password_fragment, container, false)
        _webViewForgotPwd = view.findViewById<View>(R.id.webViewForgetPwd) as WebView
        _pageLoadProgress = view.findViewById<View>(R.id.page_load_progress) as ProgressBar
        // requireArguments throws if the fragment has no arguments bundle, while a missing key
        // gives 0 and nothing is loaded.
        mUrlArgument = requireArguments().getInt("WebUrl")
        return view
    }

    // maps the "WebUrl" argument to the page to show
    private fun getWebLinks(urlKey: Int): String? {
        // For example, key 1001 returns FORGOT_PASSWORD_URL, and any unlisted key such as 0
        // returns null.
        var urlVal: String? = null
        when (urlKey) {
            100 -> urlVal = AppUrls.instance.termsUrl
            101 -> urlVal = AppUrls.instance.policyUrl
            1001 -> urlVal = FORGOT_PASSWORD_URL
            1002 -> urlVal = CREATE_JIO_ID
        }
        return urlVal
    }

    /**
     * The null check covers calls made before onCreateView has found the view.
     */
    private fun pageLoadStarted() {
        if (_pageLoadProgress != null) {
            _pageLoadProgress!!.visibility = View.VISIBLE
        }
    }

    private fun pageLoaded() {
        if (_pageLoadProgress != null) {
            _pageLoadProgress!!.visibility = View.GONE
        }
    }

    inner class PageWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Clears the cache before each in-app navigation, and returning true means the WebView
            // loads the URL itself instead of handing it to another app.
            view.clearCache(true)
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            pageLoaded()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            pageLoadStarted()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Cancelling makes any certificate error abort the load instead of showing the page.
            handler.cancel()
        }
    }

    private fun setWebView() {
        // The client is set before loadUrl so that the first page load also drives the progress
        // bar.
        _webViewForgotPwd?.webViewClient = PageWebViewClient()
        _webViewForgotPwd?.settings?.javaScriptEnabled = true
        _webViewForgotPwd?.clearCache(true)
        val url = getWebLinks(mUrlArgument)
        if (url != null) {
            _webViewForgotPwd?.loadUrl(url)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWebView()
    }

}
