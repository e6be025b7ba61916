/*
 * Lends WebView instances to a Context. obtain may return null, and release returns a Boolean.
 */
package unnamed

import android.content.Context
import android.webkit.WebView

internal interface WebViewPool {
    fun obtain(activity: Context): WebView?
    fun release(
        webView: WebView,
        borrower: Context,
    ): Boolean
}
