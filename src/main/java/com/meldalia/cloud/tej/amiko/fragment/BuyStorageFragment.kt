/*
 * Shows a storage screen whose content depends on the signed-in user's service name. A user whose
 * service name is "N" gets a static panel with a button out to the carrier's site, while any other
 * user gets a self-care page fetched from the service and shown in a WebView. onViewCreated binds
 * the views and calls fetchSelfCareUrl, which fetches the response on an IO coroutine, decodes its
 * Base64 page on the main thread into the url field, and only then calls initWebView to configure
 * and load it. Page scripts reach native code through JavaScript interfaces registered under the
 * names in events, and messages handed to passMessageToWebview either start an invoice download or
 * close the screen. The header back button and the system back dispatcher both go through
 * onBackPressedHandle, and onDestroyView cancels any pending fetch and dismisses the shared
 * progress dialog.
 */
package com.meldalia.cloud.tej.amiko.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.networkRetrofit.model.SelfCareRedirectionResponse
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioUser
import com.meldalia.cloud.tej.amiko.activity.NewStorageActivity
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.amiko.util.WebViewHandler
import com.meldalia.cloud.tej.client.fonticon.ShapeFontButton
import com.meldalia.cloud.tej.common.Util
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.android.ext.android.inject
import unnamed.AnalyticsEvents
import unnamed.AppDispatchers
import com.meldalia.cloud.tej.amiko.fragment.BackupDialogFragment
import unnamed.FileUtil2
import android.util.Base64
import unnamed.JsBridgeNames
import unnamed.LayoutIds3
import unnamed.LogUtils
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StringResourceIds2
import unnamed.WebViewCallback
import unnamed.WebViewDelegate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

class BuyStorageFragment : PromotionalShareFragment(), WebViewDelegate {
    lateinit var mTitle: TextView
    lateinit var mNonJioUser: TextView
    lateinit var mErrorText: TextView
    lateinit var mGetJioSim: Button
    lateinit var mBack: ShapeFontButton
    lateinit var mWebView: WebView
    lateinit var mErrorLayoutContainer: LinearLayout
    lateinit var mFreeUserContainer: LinearLayout
    /**
     * Assigned inside the coroutine in fetchSelfCareUrl; being lateinit, reading it before that
     * response arrives throws.
     */
    lateinit var mSelfCareRedirectionResponse: SelfCareRedirectionResponse
    /**
     * Copied from the "view_plans_nav" argument in onCreate; newInstance writes that argument and
     * defaults it to false.
     */
    private var isViewPlansNav = false
    /**
     * Kept so onDestroyView can cancel a self-care request still running when the view goes away;
     * null until a fetch starts.
     */
    private var selfCareJob: Job? = null
    val stringRepository: StringRepository by inject()
    /**
     * This initializer reads the lazily injected repository, so Koin resolves it as soon as the
     * fragment is constructed; every UI string here comes from this provider.
     */
    val stringProvider = stringRepository.createStringProvider(SdkModule.FILE_MODULE)
    /**
     * Each name becomes window.<name> for page scripts, each backed by its own JavascriptBridge on
     * the same WebView; the script injected in onPageStarted refers to CloseListener and callback.
     */
    val events = arrayListOf("CloseListener", "AndroidListener", "callback")
    var externalWebviewListener: WebViewCallback? = null
    /**
     * Holds decoded page markup rather than an address: fetchSelfCareUrl fills it and initWebView
     * loads it as text/html.
     */
    var url: String = ""
    /**
     * Chosen in onViewCreated from the user's service name and written into the header only once a
     * page finishes loading.
     */
    var mHeadTitle: String = ""
    private fun registerJavaScriptEvents(mWebView: WebView?) {
        for (event in events) {
            // Interfaces added here become visible to pages loaded afterwards, which is why
            // initWebView calls this before loadData.
            mWebView?.addJavascriptInterface(
                    WebViewHandler.JavascriptBridge(this, mWebView), event)
        }
    }

    private fun setTextOnUi() {
        mNonJioUser.text = stringProvider.getString("non_jio_user_msg")
        mGetJioSim.text = stringProvider.getString("get_jio_sim")
        mErrorText.text = stringProvider.getString("weblink_error")


    }

    /**
     * Both listener callbacks are empty, so pressing either dialog button has no further effect
     * here.
     */
    private fun showSubscriptionAlertDialog() {
        activity?.let {
            Util.showSubscriptionAlertDialog(it, object : BackupDialogFragment.DialogActionListener {
                override fun okClicked() {
                }

                override fun cancelClicked() {
                }
            })
        }

    }

    /**
     * Downloads the invoice file when a network connection is available.
     */
    fun downloadInvoice(url: String, objectName: String) {
        val activity = activity
        // With no attached activity, even the no-connectivity toast in the else branch is skipped.
        if (activity != null && Util.isConnected(activity)) {
            Util.showCustomToastBlueBaner(requireActivity(),
                    stringProvider.getString("downloading_invoice"))
            DataRepository.downloadFile(url, objectName, false)
        } else {
            activity?.let {
                Util.showCustomToastBlueBaner(it,
                        stringProvider.getString("no_connectivity"))
            }
        }
    }

    fun initWebView() {
        mWebView.settings.javaScriptEnabled = true
        mWebView.clearCache(true)
        mWebView.clearHistory()
        mWebView.settings.domStorageEnabled = true
        mWebView.settings.javaScriptCanOpenWindowsAutomatically = true

        mWebView.webViewClient = object : WebViewClient() {
            // The progress dialog may already be closed by fetchSelfCareUrl; dismissing here again
            // covers later page loads, and the header takes mHeadTitle once the page reports a
            // title.
            override fun onPageFinished(view: WebView, url: String) {
                try {
                    FileUtil2.dismissDialog()

                    super.onPageFinished(view, url)
                    if (view.title != null) {
                        mTitle.text = mHeadTitle
                        FileUtil2.dismissDialog()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Runs on every page start, including same-host navigations, so each new document
                // gets the window.webkit object again.
                view?.post {
                    injectJsBridge(view)
                }
            }

            private fun injectJsBridge(view: WebView?) {
                // evaluateJavascript passes the script's result back as JSON text, which is only
                // logged.
                view?.evaluateJavascript(evaluateContent()) { logPageStatus(it) }
            }

            // Maps window.webkit.messageHandlers onto the registered JavaScript interfaces
            private fun evaluateContent(): String = "window.webkit = {" +
                    " messageHandlers: { ${JsBridgeNames.headersFromNativeName}: " + "window.CloseListener, " + "callback: window.callback" + " } }"

            private fun logPageStatus(status: String?) {
                LogUtils.debug("onPageStarted", "STATUS, $status")
            }


            // Swaps the WebView for the error panel, the same state initWebView shows when there
            // is no connection.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                FileUtil2.dismissDialog()
                super.onReceivedError(view, errorCode, description, failingUrl)
                mWebView.visibility = View.GONE
                mErrorLayoutContainer.visibility = View.VISIBLE
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The page loaded from the service leads on to the self-care site, which stays here; a link from
                // there to another site opens in the browser, away from this view's JavaScript bridges.
                val pageHost = Uri.parse(view.url ?: "").host
                // The first page comes from loadData, so view.url is a data: URI whose host is
                // null and any link loads here; later, from host a.example, a link to
                // a.example/plans stays here while one to b.example goes to ACTION_VIEW.
                if (pageHost == null || pageHost == Uri.parse(url).host) {
                    view.loadUrl(url)
                } else {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                // True in both branches, because this method has already started the navigation
                // itself.
                return true
            }
        }
        registerJavaScriptEvents(mWebView)
        val activity = activity
        if (activity != null && Util.isConnected(activity)) {
            mWebView.clearCache(true)
            // Base64 keeps characters such as # and % in the markup from being read as URL syntax
            // by loadData; markup of "<b>hi</b>", 9 bytes, encodes to "PGI+aGk8L2I+" with no
            // padding needed.
            mWebView.loadData(Base64.encodeToString(url.toByteArray(Charsets.UTF_8), Base64.NO_PADDING), "text/html", "base64")
        } else {
            FileUtil2.dismissDialog()
            mWebView.visibility = View.GONE
            mErrorLayoutContainer.visibility = View.VISIBLE

        }
        // Consuming every long press, together with the flag below, keeps the page's text
        // selection and context menu from opening.
        mWebView.setOnLongClickListener { true }
        mWebView.isLongClickable = false
    }

    fun onBackPressedHandle(user: JioUser) {
        // Only users whose service name is not "N" see the subscription dialog; every user then
        // leaves by popping the back stack.
        if (user.serviceName != "N") {
            showSubscriptionAlertDialog()
        }
        fragmentManager?.popBackStack()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle? = arguments
        if (bundle != null)
        {
            this.isViewPlansNav = bundle.getBoolean("view_plans_nav", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds3.fragment_buy_storage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mTitle = view.findViewById(ResourceIds.header_text)
        mGetJioSim = view.findViewById(ResourceIds.get_jio_sim_btn)
        mBack = view.findViewById(ResourceIds.fragment_backup_preference_back_button)
        mWebView = view.findViewById(ResourceIds.web_view)
        mErrorLayoutContainer = view.findViewById(ResourceIds.error_layout)
        mFreeUserContainer = view.findViewById(ResourceIds.free_user_text)
        mNonJioUser = view.findViewById(ResourceIds.non_jio_user_text)
        mErrorText = view.findViewById(ResourceIds.weblink_error_text)
        setTextOnUi()

        // Prefers the provider's "buy_storage" text when Utils finds one, otherwise falls back to
        // the app's string resource.
        if (Utils.getStringValue("buy_storage", stringProvider) != null) {
            mTitle.text = stringProvider.getString("buy_storage")
        } else {
            mTitle.text = activity?.getString(StringResourceIds2.buy_storage)
        }


        mGetJioSim.setOnClickListener { v: View? ->
            val jioIntent = Intent("android.intent.action.VIEW").setData(Uri.parse("https://www.carrier.example/"))
            startActivity(jioIntent)
            JioAnalyticUtil.getJioSimClickEvent(context, AnalyticsEvents.GET_SIM_CLICKED, "Mobile")
        }
        // With no user information, neither panel is made visible and no fetch starts, leaving
        // only the header and the SIM button wiring.
        val userInformation = JioDriveAPI.getUserInformation(activity)
        if (userInformation != null) {
            // For serviceName "N" the free-user panel shows and nothing is fetched; any other
            // value, for example "P", shows the WebView and starts the self-care fetch.
            if (userInformation.serviceName == "N") {
                mHeadTitle = stringProvider.getString("buy_storage")
                mFreeUserContainer.visibility = View.VISIBLE
            } else {
                mHeadTitle = stringProvider.getString("manage_storage")
                mWebView.visibility = View.VISIBLE
                fetchSelfCareUrl()
            }

        }



        mBack.setOnClickListener { v: View? ->
            if (userInformation != null) onBackPressedHandle(userInformation)
        }

        val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and a
        // recreated view registers a fresh one.
        onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (userInformation != null) {
                        onBackPressedHandle(userInformation)
                    } else {
                        // Disabling this callback before re-dispatching hands the press to the
                        // next enabled callback or the activity's default handling instead of
                        // looping back here.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            })
    }
    override fun onDestroyView() {
        // Cancelling keeps a still-running fetch from applying its result to views that are being
        // torn down.
        selfCareJob?.cancel()
        selfCareJob = null
        FileUtil2.dismissDialog()
        super.onDestroyView()
    }

    fun openFragment() {
        val intent = Intent(activity, NewStorageActivity::class.java)
        intent.putExtra("screen_name", "buy_storage")
        startActivity(intent)
    }

    override fun passMessageToWebview(responseString: String, mWebView: WebView) {
        // {"downloadURL":"u","fileName":"inv.pdf"} starts downloadInvoice("u","inv.pdf");
        // otherwise key1 is read, and a message without key1 makes get throw JSONException out of
        // this method.
        val jsonObject = JSONObject(responseString)
        if (jsonObject.has("downloadURL")) {
            val downloadUrl = jsonObject["downloadURL"] as String
            val fileNameInvoice = jsonObject["fileName"] as String
            downloadInvoice(downloadUrl, fileNameInvoice)
        } else {
            val value = jsonObject["key1"] as String
            // Any key1 value other than the bridge name is ignored.
            if (value == JsBridgeNames.headersFromNativeName) {
                (fragmentManager)?.popBackStack()
                showSubscriptionAlertDialog()
            }
        }

    }
    fun fetchSelfCareUrl(){
         val activity = activity
         // The progress dialog opens only when a fetch actually starts; offline, just a toast
         // appears.
         if (activity != null && Util.isConnected(activity)) {

             this.activity?.let {
                 FileUtil2.showProgressDialog(it)
             }

             // Launched in GlobalScope on the IO dispatcher, so it outlives the fragment's
             // lifecycle unless selfCareJob is cancelled.
             selfCareJob = GlobalScope.launch(AppDispatchers.io) {
                 mSelfCareRedirectionResponse = pramotionalVM.getSelfCareRedirectionUrl()
                 // A null errorResponse is the success signal; in both branches the analytics
                 // event is logged after the main-thread work, with "SUCCESS" or the error's text.
                 if (mSelfCareRedirectionResponse.errorResponse == null) {
                     withContext(AppDispatchers.main) {
                         try {
                             FileUtil2.dismissDialog()
                             val htmlData = mSelfCareRedirectionResponse.scHtmlEncPage
                             // Reverses the encoding in initWebView: "PGI+aGk8L2I+" decodes to the
                             // 9 bytes of "<b>hi</b>", which become url.
                             val base64Buy = Base64.decode(htmlData, Base64.DEFAULT)
                             url = String(base64Buy, Charsets.UTF_8)
                             mWebView.visibility = View.VISIBLE
                             // Must follow the assignment to url, since initWebView loads url as
                             // the page.
                             initWebView()
                         } catch (e: Exception) {
                             e.printStackTrace()
                         }
                     }
                     context?.let {
                         JioAnalyticUtil.logBuystorageClickEvent(it, "User_Storage_BuyClicked", "SUCCESS")
                     }
                 } else {
                     withContext(AppDispatchers.main) {
                         FileUtil2.dismissDialog()
                         try {
                             this@BuyStorageFragment.activity?.let {
                                 Util.showCustomToastBlueBaner(it,
                                         stringProvider.getString("something_went_wrong_try_again"))
                             }

                         } catch (e: Exception) {
                             e.printStackTrace()
                         }
                     }
                     context?.let {
                         JioAnalyticUtil.logBuystorageClickEvent(it, "User_Storage_BuyClicked", mSelfCareRedirectionResponse.errorResponse.toString())
                     }
                 }


             }
         } else {
             this.activity?.let {
                 Util.showCustomToastBlueBaner(it,
                         stringProvider.getString("no_connectivity"))
             }
         }

    }
    companion object {
        /**
         * The flag travels in the arguments bundle so onCreate can read it back after the system
         * recreates the fragment.
         */
        fun newInstance(isViewPlansNav:Boolean = false): BuyStorageFragment {
            val buyStorageFragment = BuyStorageFragment()
            val bundle = Bundle()
            bundle.putBoolean("view_plans_nav", isViewPlansNav)
            buyStorageFragment.setArguments(bundle)
            return buyStorageFragment
        }
    }
}
