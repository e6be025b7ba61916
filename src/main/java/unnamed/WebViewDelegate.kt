package unnamed

import android.webkit.WebView

/**
 * Receives what a web page posts through WebViewHandler.JavascriptBridge; WebViewHandler and
 * BuyStorageFragment implement it.
 */
interface WebViewDelegate {
    fun passMessageToWebview(responseString: String, mWebView: WebView)
}
