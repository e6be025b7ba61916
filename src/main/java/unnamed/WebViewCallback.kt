package unnamed

import android.webkit.WebResourceError
import android.webkit.WebView
import org.json.JSONException

/**
 * Callback for WebView events
 */
interface WebViewCallback {

    // Called when the page starts loading
    fun onPageStartedLoading(webView: WebView)

    // Called when the page finishes loading
    fun onPageFinishedLoading(webView: WebView)

    // Called when a URL is being loaded
    fun onShouldOverrideUrlLoading(webView: WebView, url: String): Boolean

    // Called in case of an error during loading
    fun onReceivedError(webView: WebView, error: WebResourceError?)

    // Called when we have to close the WebView
    @Throws(JSONException::class)
    fun onCloseWebView(closeWithMessage: String)
}
