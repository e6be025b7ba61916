/*
 * Runs a web page inside a WebView and answers that page's requests with native data, through
 * objects injected into its JavaScript. getFilesWebView turns on JavaScript and DOM storage,
 * installs a chrome client and a web client, and registers one JavascriptBridge for each name in
 * events. On each page start, a script gathers those objects under window.webkit.messageHandlers.
 * A page's postMessage call reaches passMessageToWebview, which reads "id" and "key1" from the
 * JSON and replies by evaluating a window function with that id on the view's thread.
 * passObjectIds and passTeamFolderData must run before the matching requests arrive, or those
 * requests get no reply.
 */
package com.meldalia.cloud.tej.amiko.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.vallelia.jio.jiosdk.util.JioUtils


import unnamed.JsBridgeNames
import unnamed.ModuleBridge
import unnamed.WebViewCallback
import unnamed.WebViewInterface

import org.json.JSONException
import org.json.JSONObject

class WebViewHandler(val context: Context): WebViewInterface, unnamed.WebViewDelegate {
    /**
     * Receives page events. Every use goes through ?., so after clearListener the events are
     * dropped without error.
     */
    var externalWebviewListener: WebViewCallback? = null
    val TAG = "WebViewHandler"
    /**
     * Each name becomes a window object on the view. The page-start script refers to these exact
     * names, so renaming one here means changing it there too.
     */
    val events = arrayListOf(
        "AndroidListener",
        "CloseListener",
        "MetaDataListener",
        "ObjectKeysListener",
        "TFKeysListener"
    )
    /**
     * Set together with mapIdSent by passObjectIds. While it is null, a selected-object-keys
     * request fails its cast and gets no reply.
     */
    private var objectIdsList: ArrayList<String>? = null
    var mapIdSent : String?=""
    /**
     * Both keys start empty, and the team-folder reply is only sent once passTeamFolderData has
     * made both non-empty.
     */
    var objectKey=""
    var tfKey=""

    companion object {
        private var instance: WebViewHandler? = null
        /**
         * Creates the handler lazily on the first call. Later calls return that same handler and
         * ignore the context they pass, so its fields are shared by every WebView that uses it.
         */
        fun getInstance(context: Context): WebViewHandler {
            if (instance == null) {
                instance = WebViewHandler(context)
            }
            return instance as WebViewHandler
        }
    }

    override fun getFilesWebView(listener: WebViewCallback, mWebView: WebView, webRepository: ModuleBridge) {
        mWebView.clearHistory()
        val settings = mWebView.settings
        settings?.javaScriptEnabled = true
        settings?.domStorageEnabled = true
        settings?.layoutAlgorithm = android.webkit.WebSettings.LayoutAlgorithm.NORMAL

        this.externalWebviewListener = listener

        // Remote debugging is a process-wide static setting. It is on only when the app is built
        // with the debuggable flag.
        WebView.setWebContentsDebuggingEnabled(0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))

        mWebView.webChromeClient = JsAlertChromeClient()

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if ("about:blank" == url)
                    view.clearHistory()
                externalWebviewListener?.onPageFinishedLoading(view)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                externalWebviewListener?.onPageStartedLoading(mWebView)
                // Posted to the view's queue so the script runs after this callback returns. The
                // page can then call window.webkit.messageHandlers.<name>.postMessage(...) on any
                // registered name.
                view?.post {
                    // Expose the registered JavaScript interfaces as window.webkit.messageHandlers
                    view.evaluateJavascript("window.webkit = { messageHandlers: { " +
                            "${JsBridgeNames.headersFromNativeName}: window.AndroidListener," +
                            "${JsBridgeNames.closeWebViewName}: window.CloseListener, " +
                            "${JsBridgeNames.metaDataName}: window.MetaDataListener, " +
                            "${JsBridgeNames.selectedObjectKeysName}: window.ObjectKeysListener, " +
                            "${JsBridgeNames.teamFolderDetailsName}: window.TFKeysListener } }") {
                        unnamed.LogUtils.debug("WEB-BM", "STATUS, $it")
                    }
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                view?.let {webview->
                     externalWebviewListener?.onReceivedError(webview, error)
                }
            }

            // Only GET requests go to webRepository. A null result lets the WebView load the
            // resource itself. Other methods fall through to the default handling.
            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                return if ("GET" == request.method) {
                    val path = request.url.toString()
                    webRepository.getWebResource(path)
                } else super.shouldInterceptRequest(view, request)
            }

            // Always returns true, so the WebView never navigates on its own. Share, mail and
            // app-scheme links go to the listener. Same-host links are reloaded here. All other
            // links open outside. Example: a page on a.example linking to a.example/x stays in the
            // view, while a link to b.example opens in the browser. If both hosts are null, for
            // instance because view.url is null and the link has no host, they compare equal and
            // the link loads in the view.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if ( url.contains("www.facebook.com/sharer.php?")
                    || url.contains("facebook?")
                    || url.contains("whatsapp://send?")
                    || url.contains("https://twitter.com/intent/tweet?")
                    || url.contains("jctwitter?")
                    || url.contains("linkedin.com/shareArticle?")
                    || url.contains("jclinkedin?")
                    || url.startsWith("mailto:")
                    || url.startsWith("cloud:")
                    || url.contains("https://www.brateria.com/cloudbridge?v=backupemail")) {
                    externalWebviewListener?.onShouldOverrideUrlLoading(mWebView, url)
                } else if (Uri.parse(url).host == Uri.parse(view.url ?: "").host) {
                    view.clearCache(true)
                    view.loadUrl(url)
                } else {
                    // A link to another site opens in the browser, away from this view's JavaScript bridges.
                    try {
                        // NEW_TASK is needed because view.context may not be an Activity. If no
                        // app can handle the link, it is only logged.
                        view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                return true
            }
        }
        // Objects added with addJavascriptInterface appear to pages loaded after this call, not to
        // the page that is already showing.
        registerJavaScriptEvents(mWebView)
    }

    private fun registerJavaScriptEvents(view: WebView?) {
        unnamed.LogUtils.debug("WEB-BM", "registerJavaScriptEvents")
        events.forEach {
            // Every name gets its own bridge, but all of them call back into this handler with the
            // same view. The reply therefore depends on "key1" in the message, not on which name
            // the page used.
            view?.addJavascriptInterface(JavascriptBridge(this@WebViewHandler, view), it)
        }
    }

    class JavascriptBridge (val webViewDelegate: unnamed.WebViewDelegate, val webView: WebView){
        val tag = "WebViewJavascriptInterface"
        @JavascriptInterface
        @Throws(JSONException::class)
        fun postMessage (data: String) {
            unnamed.LogUtils.debug("WEB-BM", "postMessage = $data")
            webViewDelegate.passMessageToWebview(data, webView)
        }
    }
    override fun passMessageToWebview(
        responseString: String,
        mWebView: WebView
    ) {
        try {
            unnamed.LogUtils.debug("WEB-BM", "passMessageToWebview, $responseString")
            // If the JSON is malformed, if "id" or "key1" is missing, or if either is not a
            // string, the outer catch only logs the error and the page gets no reply.
            val jsonObject = JSONObject(responseString)
            val handlerId = jsonObject.get("id") as String
            val messageName = jsonObject.get("key1") as String
            if (messageName == JsBridgeNames.closeWebViewName) {
                externalWebviewListener?.onCloseWebView(responseString)
            } else if (messageName == JsBridgeNames.metaDataName) {

                try {
                    val metaDataList = WebViewUtil.getMetaData(objectIdsList,context)
                    val jsonString = JSONObject(metaDataList).toString()
                    // JSONObject.quote makes each argument a JavaScript string literal, so the
                    // page receives JSON text rather than an object. Example: id "7" produces
                    // window.fetchMetaData("7","{...}").
                    val javaScriptFunction ="window.fetchMetaData(${JSONObject.quote(handlerId)},${JSONObject.quote(jsonString)})"
                    mWebView.post {
                        mWebView.evaluateJavascript(javaScriptFunction) {
                            unnamed.LogUtils.debug(TAG, "STATUS, $it")
                        }
                    }
                    }catch (e: Exception){
                   e.printStackTrace()
                    // On any failure the page still gets a reply for its id, carrying the text
                    // "{}", so its call does not wait forever.
                    val emptyReply = "window.fetchMetaData(${JSONObject.quote(handlerId)},${JSONObject.quote("{}")})"
                    mWebView.post { mWebView.evaluateJavascript(emptyReply, null) }
                    }
            }else if(messageName == JsBridgeNames.selectedObjectKeysName){
                try {
                    // get returns Any, so the match only succeeds when mapKeyId is a JSON string
                    // with the same text. A number 5 does not equal "5", and in that case no reply
                    // is sent.
                    val mapId=jsonObject.get("mapKeyId")
                    if (mapId == mapIdSent) {
                        var objectIds = objectIdsList?.let { WebViewUtil.getObjectKeys(it) }
                        var jsonString = JSONObject(objectIds as Map<String, ArrayList<String>>).toString()
                        val javaScriptFunction = "window.fetchSelectedObjectKeys(${JSONObject.quote(handlerId)},${JSONObject.quote(jsonString)})"
                        mWebView.post {
                            mWebView.evaluateJavascript(javaScriptFunction) {
                                unnamed.LogUtils.debug(TAG, "STATUS, $it")
                            }
                        }
                    }
              }catch (e:Exception){
                    e.printStackTrace()
                }
            }else if(messageName == JsBridgeNames.teamFolderDetailsName){
                try {
                    if(objectKey.isNotEmpty() && tfKey.isNotEmpty()){
                         val teamFolderDetails = WebViewUtil.getTeamFolderKeys(objectKey,tfKey)
                         val user = JioUtils.fetchUserDetails(context)
                         // The plan code text is parsed as a JSON object. If the parse fails, the
                         // catch below runs and the page gets no reply.
                         teamFolderDetails["jcEntInfo"] = JSONObject((user?.planCode))
                         val planDetail = JSONObject(teamFolderDetails).toString()
                         val updatePrefHeader ="window.updateTeamFolderDetails(${JSONObject.quote(handlerId)},${JSONObject.quote(planDetail)})"
                         mWebView.post {
                            mWebView.evaluateJavascript(updatePrefHeader) {
                                unnamed.LogUtils.debug(TAG, "STATUS, $it")
                            }
                        }

                    }
                }catch (e: java.lang.Exception){
                    e.printStackTrace()
                }
            }else{
                // Any other key1 gets the header reply, whether it is the headers name or a name
                // this handler does not know.
                try {
                    val jsonString = JSONObject(
                        WebViewUtil.getHeader(context.applicationContext)
                    ).toString()
                    unnamed.LogUtils.debug("WEB-BM", "passMessageToWebview, handlerId $handlerId jsonString $jsonString")

                    val javaScriptFunction = "window.updateHeaderFromNative(${JSONObject.quote(handlerId)},${JSONObject.quote(jsonString)})"
                    mWebView.post {
                        mWebView.evaluateJavascript(javaScriptFunction) {
                            unnamed.LogUtils.debug("WEB-BM", "STATUS, $it")
                        }
                    }
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            unnamed.LogUtils.debug("WEB-BM", "passMessageToWebview error, $e")
            unnamed.LogUtils.debug(TAG, "error = $e")
        }
    }

    inner class JsAlertChromeClient : WebChromeClient() {
        val logTag = "WebViewChromeClient"

        /**
         * Alerts are logged and confirmed at once, with no dialog shown, so the page's alert()
         * call returns without waiting for the user.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            Log.d(logTag, message)
            result.confirm()
            return true
        }
    }

    /**
     * Replaces any earlier list and map id. Later object-key requests are matched against kMapId.
     */
    override fun passObjectIds(mObjectIds: ArrayList<String>,kMapId: kotlin.String) {
        objectIdsList = mObjectIds
        mapIdSent = kMapId.toString()
    }

    override fun clearListener() {
        externalWebviewListener = null
    }

    override fun passTeamFolderData(objectKey:kotlin.String,tfKey:kotlin.String){
             this.objectKey = objectKey
             this.tfKey=tfKey
    }
}
