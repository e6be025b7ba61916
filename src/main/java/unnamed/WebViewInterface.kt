package unnamed

import android.webkit.WebView

/**
 * The files web view's handler, as FilesWebViewFragment and JioWebViewCacheActivity take it through
 * Koin; WebViewHandler implements it.
 */
interface WebViewInterface {
    fun getFilesWebView(listener: WebViewCallback, mWebView: WebView, webRepository: ModuleBridge)
    fun passObjectIds(mObjectIds: ArrayList<String>, kMapId: String)
    fun clearListener()
    fun passTeamFolderData(objectKey: String, tfKey: String)
}
