/*
 * Shows one web page in a WebView inside this activity, picking the page either from an integer
 * item code or from a deep link carried in the launching intent. onCreate takes a WebView from the
 * injected pool, registers a callback with the injected web handler, and only then reads the
 * intent extras and loads a URL. The callback closes the screen, drives the progress dialog and
 * toolbar, and routes share, mail and custom-scheme links to other apps through intents. onDestroy
 * returns the WebView to the pool and clears the handler's listener, so both objects are shared
 * state that must be released in that order before the superclass call.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.R
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider

import java.net.URLDecoder

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

import unnamed.FileUtil2
import unnamed.LogUtils
import unnamed.ModuleBridge
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.WebViewCallback
import unnamed.WebViewInterface
import unnamed.WebViewPool
import unnamed.hideView
import unnamed.showView

/**
 * Koin-injected activity whose screen state is filled in by onCreate; most fields stay null or
 * default until then.
 */
class JioWebViewCacheActivity : AppCompatActivity(), KoinComponent {

    /**
     * Both the handler and the bridge are built by Koin with this activity as a parameter and
     * resolved lazily on first access.
     */
    val webviewHandler: WebViewInterface by inject { parametersOf(this) }
    val webRepository: ModuleBridge by inject { parametersOf(this) }
    private val webviewPool: WebViewPool by inject { parametersOf(this) }
    private val stringRepository: StringRepository by inject()
    /**
     * Reading this in an initializer resolves the lazy stringRepository while the activity is
     * being constructed, before onCreate runs.
     */
    private val stringProvider: StringProvider = stringRepository.createStringProvider(SdkModule.REFER_AND_EARN)

    lateinit var webView: WebView
    /**
     * Item code from the intent; 0 until onCreate reads the extra, which then defaults to 100.
     */
    private var code: Int = 0
    private var title: String? = null
    private var webUrl: String? = null
    var webViewHolder: LinearLayout? = null
    var homeButton: View? = null
    var errorLayout: LinearLayout? = null
    var toolbar: FrameLayout? = null

    private var titleTextView: AMTextView? = null
    /**
     * When set, it wins over the item code and the page title replaces the header text.
     */
    private var deepLink: String? = null

    /**
     * Each flag gates its share branch in the URL callback; the branches reset their flag to false
     * after sharing.
     */
    var facebookServed = false
    var twitterServed = false
    var linkedinServed = false
    var whatsappServed = false

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false here.
     */
    private fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean {
        return try {
            packageManager.getPackageInfo("$packageName", PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun newEmailIntent(address: String, subject: String, body: String, cc: String) {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(
                "mailto:" + address + "?cc=" + cc + "&subject=" + subject + "&body=" + body)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }


    // Maps an item code to the URL of the page to show.
    fun getWebLinks(pos: Int): String? {
        // Codes 100 to 113 are mapped; any other code returns null and onCreate then loads
        // nothing.
        var url: String? = null
        when (pos) {
            100 -> {
                url = AppUrls.instance.termsUrl
            }
            101 -> {
                url = AppUrls.instance.policyUrl
            }
            102 -> {
                url = AppUrls.instance.licensesUrl
            }
            103 -> {
                url = AppUrls.instance.baseFaqUrl
            }
            // Uses the WEB_URL extra, so onCreate must read extras before calling this.
            104 -> {
                url = AppUrls.instance.baseInfoUrl
            }
            105 -> {
                url = AppUrls.instance.promotionFAQUrl
            }
            106 -> {
                url = AppUrls.instance.referralTermsAndConditionsUrl
            }
            107 -> {
                url = AppUrls.instance.freeupHowItWorksUrl
            }
            108 -> {
                url = AppUrls.instance.welcomeUserPageUrl
            }
            109 -> {
                url = webUrl
            }
            110 -> {
                url = AppUrls.instance.uploadAutoBackupURL
            }
            111 -> {
                url = AppUrls.instance.traseUrl
                webRepository?.loadModule("trash")
            }
            112 -> {
                url = AppUrls.instance.enterpriseAdminUrl
                webRepository?.loadModule("enterprise")
            }

            113 -> {
                url = AppUrls.instance.cloudBridgeUrl

            }
        }

        return url

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jio_web_view_cache)


        // The dialog stays up until a page finishes, a load error arrives, or the device is found
        // offline.
        FileUtil2.showProgressDialog(this)
        toolbar = findViewById(R.id.toolbar)
        window.getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        try {
            // A null from the pool or any exception while obtaining falls back to a new WebView,
            // so webView is always set after this block.
            webView = webviewPool.obtain(this) ?: WebView(this)

        } catch (e: Exception) {
            webView = WebView(this)
            e.printStackTrace()
        }

        webView.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
        webViewHolder = findViewById(R.id.base_web_view_holder)
        webViewHolder?.addView(webView)
        // The callback is registered before the URL is loaded so page and link events reach it
        // from the first load.
        webviewHandler?.getFilesWebView(object : WebViewCallback {
            override fun onCloseWebView(response: String) {
                // Forces a data sync before closing so the calling screen sees changes made in the
                // page.
                DataRepository.performForceSync()
                finish()

            }

            override fun onPageFinishedLoading(webViewString: WebView) {

                FileUtil2.dismissDialog()
                LogUtils.debug("WEB-BM", "Title: " + webViewString.title)
                LogUtils.debug("WEB-BM", "onPageFinishedLoading")
                // Only when the page title equals this fixed string is the toolbar touched: shown
                // for code 104, hidden for every other code.
                if (webViewString.title.equals("Vaultbox - Secure Cloud Storage for your Photos, Videos, Music & Documents")) {
                    if (code == 104) {
                        toolbar?.showView()
                    } else {
                        toolbar?.hideView()
                    }
                }

                // Deep-linked pages get their header text from the page title; coded pages keep
                // the intent title.
                if (webViewString.title != null && deepLink != null)
                    titleTextView?.setText(webViewString.title)
            }

            override fun onPageStartedLoading(webViewString: WebView) {

                LogUtils.debug("WEB-BM", "onPageStartedLoading: ")
            }

            // Only dismisses the dialog; the error layout is shown only for the offline case in
            // onCreate.
            override fun onReceivedError(webViewString: WebView, error: WebResourceError?) {

                FileUtil2.dismissDialog()

            }

            // URLDecoder throws IllegalArgumentException on a malformed escape such as %zz; the
            // decoded string then becomes empty, so later splits find no second part and the
            // shared value is null.
            override fun onShouldOverrideUrlLoading(webViewString: WebView, url: String): Boolean {
                val cc: String = ""
                var decodedString: String
                try {
                    decodedString = URLDecoder.decode(url, "UTF-8")

                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    decodedString = ""
                    return onShouldOverrideUrlLoading(webViewString, url, decodedString, cc)
                }

                return onShouldOverrideUrlLoading(webViewString, url, decodedString, cc)
            }

            // Hands share links to the matching app, mail and app links to an intent.
            private fun onShouldOverrideUrlLoading(webViewString: WebView, url: String, decodedString: String, cc: String): Boolean {

                // Facebook links match either the sharer URL or a facebook? link, only while
                // facebookServed is false.
                if ((url.contains("www.facebook.com/sharer.php?")
                                && !facebookServed) || (url.contains("facebook?") && !facebookServed)) {
                    var facebookInstalled = App.getAppContext()?.packageManager
                            ?.let { isPackageInstalled("com.facebook.katana", it) } ?: false

                    if (facebookInstalled) {
                        val sharedUrl = decodedString.split("u=").getOrNull(1)
                        facebookInstalled = shareToFacebook(sharedUrl)
                        facebookServed = false
                    }
                    // Returns false when Facebook is missing or no share activity is found, unlike
                    // the WhatsApp and LinkedIn branches, which return true after showing a
                    // snackbar.
                    return facebookInstalled

                } else if (url.contains("whatsapp://send?")
                        && !whatsappServed) {
                    val whatsappInstalled = App.getAppContext()?.packageManager
                            ?.let { isPackageInstalled("com.whatsapp", it) } ?: false
                    if (whatsappInstalled) {
                        val sharedText = decodedString.split("text=").getOrNull(1)
                        shareToWhatsApp(sharedText)
                        whatsappServed = false
                    } else {
                        showSnackBarForApp("WhatsApp")
                    }
                    return true
                } else if ((url.contains("https://twitter.com/intent/tweet?")
                                && !twitterServed) || (url.contains("jctwitter?")
                                && !twitterServed)) {

                    // Same pattern as Facebook: the result is false if Twitter is absent or its
                    // share activity lookup fails.
                    var twitterInstalled = App.getAppContext()?.packageManager
                            ?.let { isPackageInstalled("com.twitter.android", it) } ?: false
                    if (twitterInstalled) {
                        val sharedText = decodedString.split("text=").getOrNull(1)
                        twitterInstalled = shareToTwitter(sharedText)
                        twitterServed = false
                    }
                    return twitterInstalled
                } else if ((url.contains("linkedin.com/shareArticle?")
                                && !linkedinServed) || (url.contains("jclinkedin?")
                                && !linkedinServed)) {
                    val linkedinInstalled = App.getAppContext()?.packageManager
                            ?.let { isPackageInstalled("com.linkedin.android", it) } ?: false
                    if (linkedinInstalled) {
                        val sharedUrl = decodedString.split("url=").getOrNull(1)
                        shareToLinkedin(sharedUrl)
                        linkedinServed = false
                    } else {
                        showSnackBarForApp("LinkedIn")
                    }
                    return true
                }

                // Reached only for URLs that none of the share branches above handled; if any
                // served flag is true the callback returns false.
                if (!facebookServed && !whatsappServed
                        && !linkedinServed && !twitterServed) {

                    // MailTo fields that are null become empty strings, and a missing cc falls
                    // back to the empty cc passed in; the page is reloaded after the mail intent
                    // is started.
                    if (url.startsWith("mailto:")) {
                        val mt = MailTo.parse(url)
                        newEmailIntent(
                                if (mt.to == null) "" else mt.to,
                                if (mt.subject == null) "" else mt.subject,
                                if (mt.body == null) "" else mt.body,
                                if (mt.cc == null) cc else mt.cc)
                        webViewString.reload()
                        return true
                    }

                    // cloud: links and the backup-email link open through an external view intent,
                    // and a missing handler is ignored.
                    if (url.startsWith("cloud:")) {

                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }

                    } else if (url.contains("https://www.storage.example/cloudbridge?v=backupemail")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }

                    }

                    // Every URL reaching this point yields true, including those that matched
                    // neither case above.
                    return true
                } else {
                    return false
                }
            }
        }, webView, webRepository)
        errorLayout = findViewById(R.id.error_layout_cache)
        titleTextView = findViewById(R.id.header_text)
        homeButton = findViewById(R.id.fragment_backup_preference_back_button)
        var errorTV = findViewById<TextView>(R.id.web_error_text_view)
        errorTV.setText(stringProvider.getString("weblink_error"))


        val extras = intent
        if (extras != null) {
            // The default code 100 maps to the terms URL in getWebLinks.
            code = extras.getIntExtra("item_code", 100)
            title = extras.getStringExtra("item_title")
            webUrl = extras.getStringExtra("WEB_URL")
            deepLink = extras.getStringExtra("web_view_deep_link")
        }

        // Offline, the WebView is hidden, the error layout shown and the dialog dismissed, and no
        // URL is loaded.
        if (Util.isConnected(this)) {
            webView.visibility = View.VISIBLE
            errorLayout?.visibility = View.GONE

            if (deepLink == null) {
                val url: String? = getWebLinks(code)

                if (url != null) {

                    webView.loadUrl(url)
                }
            } else {
                val urlToLoad = deepLink
                val separator = "webview#"
                val stringAfterWebViewInUrl = urlToLoad!!.indexOf(separator)

                var finalDeeplinkUrl = deepLink!!.substring(stringAfterWebViewInUrl + separator.length)

                if (finalDeeplinkUrl != null) {

                    webView.loadUrl(finalDeeplinkUrl)
                }
            }
        } else {
            webView.visibility = View.GONE
            errorLayout?.visibility = View.VISIBLE
            FileUtil2.dismissDialog()


        }
        homeButton?.setOnClickListener { this@JioWebViewCacheActivity.finish() }

        // A title of promo clears the header text; a null header view ends onCreate early.
        if (title != null) {

            if (titleTextView == null) {
                return
            }
            titleTextView!!.setText(if (title == "promo") "" else title)
        }

    }

    override fun onDestroy() {
        try {
            // Returns the WebView to the pool; failures are only printed so super.onDestroy still
            // runs.
            webviewPool.release(webView, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clears the handler's listener so it no longer calls back into this finished activity.
        webviewHandler?.clearListener()
        super.onDestroy()
    }


    /**
     * Returns whether a Facebook share activity was found; when found, the URL and the referral
     * subject string are handed to Util.shareReferralCode.
     */
    fun shareToFacebook(url: String?): Boolean {


        val facebookApp = App.getAppContext()?.let { Util.getActivityInfo("com.facebook.katana", it) }
        if (facebookApp != null) {
            Util.shareReferralCode(this, facebookApp, url,
                    stringProvider.getString("referral_share_subject"))
            return true
        } else {
            return false
        }
    }

    fun shareToLinkedin(url: String?): Boolean {


        // Unlike the Facebook and Twitter versions, this shows its own snackbar when no LinkedIn
        // activity is found.
        val facebookApp = App.getAppContext()?.let { Util.getActivityInfo("com.linkedin.android", it) }
        if (facebookApp != null) {
            Util.shareReferralCode(this, facebookApp, url,
                    stringProvider.getString("referral_share_subject"))
            return true
        } else {
            Util.showCustomSnackBar(this, "Linkedin not available on device",
                    Snackbar.LENGTH_LONG, null)
            return false
        }
    }


    fun shareToTwitter(url: String?): Boolean {


        val facebookApp = App.getAppContext()?.let { Util.getActivityInfo("com.twitter.android", it) }
        if (facebookApp != null) {
            Util.shareReferralCode(this, facebookApp, url,
                    stringProvider.getString("referral_share_subject"))
            return true
        } else {
            return false
        }
    }

    /**
     * Callers pass the decoded text after text= here, so the url parameter carries message text
     * rather than a link.
     */
    fun shareToWhatsApp(url: String?): Boolean {


        val facebookApp = App.getAppContext()?.let { Util.getActivityInfo("com.whatsapp", it) }
        if (facebookApp != null) {
            Util.shareReferralCode(this, facebookApp, url,
                    stringProvider.getString("referral_share_subject"))
            return true
        } else {
            Util.showCustomSnackBar(this, "Whatsapp not available on device",
                    Snackbar.LENGTH_LONG, null)
            return false
        }
    }

    /**
     * Builds the message from the given name, so callers control the exact wording shown.
     */
    fun showSnackBarForApp(appName: String) {
        Util.showCustomSnackBar(this, "$appName not available on device",
                Snackbar.LENGTH_LONG, null)
    }

}
