/*
 * Hosts a WebView that shows either a page picked by a numeric item code or a URL carried in a
 * deep link, and turns share links in that page into native shares. onCreate reads the intent
 * extras, sets up the toolbar and the WebView, then loads the start page only when the device is
 * connected; otherwise it shows the error layout. The WebViewClient routes each navigation.
 * Facebook, WhatsApp, Twitter and LinkedIn share URLs go through the shareTo methods to
 * Util.shareReferralCode when the app is installed. Mailto and cloud: links leave for other
 * activities, and other links load in the same WebView.
 */
package com.meldalia.cloud.tej.client.app

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.common.Util
import com.privilix.StringProvider
import java.net.URLDecoder
import unnamed.ActivityTejWebViewBinding
import unnamed.ResourceIds
import unnamed.SdkModule
import unnamed.ServiceLocator
import unnamed.StringRepository

@Deprecated("")
class TejWebViewActivity : BaseCompatActivity() {

    private val stringRepository = ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider: StringProvider = stringRepository.value.createStringProvider(SdkModule.REFER_AND_EARN)
    /**
     * Each flag, while true, skips its own share branch and also the generic fallback branch, so
     * the URL is left to the WebView's default loading.
     */
    var whatsappServed = false
    var facebookServed = false
    var linkedinServed = false
    var twitterServed = false

    private var mTitle: String? = null
    private var titleTextView: AMTextView? = null
    /**
     * Selects the start URL through getWebLinks when no deep link was passed; the intent default
     * of 100 maps to the terms URL.
     */
    private var mCode = 0
    private var mURI: String? = null
    private var mPromotionsUrl: String? = null

    var binding: ActivityTejWebViewBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        try {
            // The request is made before setContentView, and any exception is swallowed so the
            // screen still opens without the progress feature.
            window.requestFeature(Window.FEATURE_PROGRESS)
        } catch (ex: Exception) {
        }

        binding = ActivityTejWebViewBinding.inflate(layoutInflater)
        binding?.root?.let { setContentView(it) }
        val intent = intent
        if (intent != null) {
            mCode = intent.getIntExtra("item_code", 100)
            mTitle = intent.getStringExtra("item_title")
            mURI = intent.getStringExtra("web_view_deep_link")
            mPromotionsUrl = intent.getStringExtra("WEB_URL")
        }
        binding?.headerBinding?.headerLayout?.let { initializeToolBar(it) }
        // JavaScript, DOM storage and script-opened windows are enabled because the hosted pages
        // are scripted; cache and history are cleared so each launch starts from a fresh page.
        binding?.webView?.settings?.javaScriptEnabled = true
        binding?.webView?.clearCache(true)
        binding?.webView?.clearHistory()
        binding?.webView?.settings?.domStorageEnabled = true
        binding?.webView?.settings
                ?.javaScriptCanOpenWindowsAutomatically = true

        binding?.webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                try {
                    binding?.progressView?.visibility = View.GONE
                    super.onPageFinished(view, url)
                   // The header switches to the page's own title only for deep-link launches;
                   // code-based pages keep the item_title extra set in initializeToolBar.
                   if(view.title!=null && mURI!=null && mURI!!.isNotEmpty()){
                       titleTextView?.text = view.title
                   }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                binding?.progressView?.visibility = View.GONE

                super.onReceivedError(view, errorCode, description, failingUrl)
                // On a load error the WebView is hidden and the error layout shows the localized
                // weblink_error text in its place.
                if (binding?.webView != null) {
                    binding?.webView?.visibility = View.GONE
                }
                if (binding?.errorLayout != null) {
                    binding?.errorLayout?.visibility = View.VISIBLE
                    binding?.errorTextView?.text = stringProvider.getString("weblink_error")
                }
            }

            // Returning true tells the WebView this method has handled the URL, so the WebView
            // will not navigate there; returning false lets the WebView load the URL itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // If the URL has a malformed percent escape, decoding throws and finalMessage1
                // becomes null, so the share text passed on below is null as well.
                val finalMessage1 = try {
                    URLDecoder.decode(url, "UTF-8")
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                    null
                }
                // When the Facebook app is missing this returns false, so the WebView opens the
                // sharer page itself instead of showing a snackbar.
                if (url.contains("www.facebook.com/sharer.php?") && !facebookServed ||url.contains("facebook?") && !facebookServed) {
                    if (isPackageInstalled("com.facebook.katana", App.getAppContext()?.packageManager)) {
                        val shareText = finalMessage1?.split("u=".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                        val shared = shareToFacebook(shareText?.getOrNull(1))
                        facebookServed = false
                        return shared
                    } else {
                        return false
                    }
                } else if (url.contains("whatsapp://send?") && !whatsappServed) {
                    if (isPackageInstalled("com.whatsapp", App.getAppContext()?.packageManager)) {
                        val shareText = finalMessage1?.split("text=".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                        shareToWhatsApp(shareText?.getOrNull(1))
                        whatsappServed = false
                        return true
                    } else {
                        showSnackBarForApp("WhatsApp")
                        return true
                    }
                } else if ((url.contains("https://twitter.com/intent/tweet?") && !twitterServed) ||url.contains("jctwitter?") && !twitterServed) {
                    if (isPackageInstalled("com.twitter.android", App.getAppContext()?.packageManager)) {
                        val shareText = finalMessage1?.split("text=".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                        val shared = shareToTwitter(shareText?.getOrNull(1))
                        twitterServed = false
                        return shared
                    } else {
                        return false
                    }
                } else if ((url.contains("linkedin.com/shareArticle?") && !linkedinServed) ||url.contains("jclinkedin?") && !linkedinServed) {
                    if (isPackageInstalled("com.linkedin.android", App.getAppContext()?.packageManager)) {
                        val shareText = finalMessage1?.split("url=".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                        shareToLinkedin(shareText?.getOrNull(1))
                        linkedinServed = false
                        return true
                    } else {
                        showSnackBarForApp("LinkedIn")
                        return true
                    }
                } else if (!facebookServed && !whatsappServed && !linkedinServed && !twitterServed) {
                    var baseURL: String? = ""

                    if (url.startsWith("mailto:")) {
                        // MailTo.parse fills to, subject, body and cc from the mailto URI; if no
                        // activity accepts the email intent, the exception is ignored.
                        val mt = MailTo.parse(url)
                        val emailIntent = newEmailIntent(this@TejWebViewActivity,
                                mt.to, mt.subject, mt.body, mt.cc)
                        try {
                            startActivity(emailIntent)
                        } catch (ex: ActivityNotFoundException) {
                        }
                        // Reloading keeps the current page on screen after an email client is
                        // launched.
                        view.reload()
                        return true
                    } else if (url.startsWith("cloud:")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        } catch (ex: ActivityNotFoundException) {
                        }

                        return true
                    } else {
                        // Any other link is loaded by hand in the same WebView after its cache is
                        // cleared, instead of by the default navigation.
                        view.clearCache(true)
                        baseURL = url
                        if (baseURL != null)
                            view.loadUrl(baseURL)
                    }
                    return true
                }


                return false
            }
        }

        // Offline, only the error layout is shown; its text is set only by onReceivedError.
        if (Util.isConnected(this)) {
            binding?.progressView?.visibility = View.VISIBLE
            binding?.webView?.clearCache(true)
            if (null == mURI) {
                val url = getWebLinks(mCode)
                if (url != null)
                    binding?.webView?.loadUrl(url)
            } else {
                val index = mURI!!.indexOf("webview#")
                val url = mURI!!.substring(index + 8)
                binding?.webView?.loadUrl(url)
            }
        } else {
            binding?.progressView?.visibility = View.GONE
            binding?.webView?.visibility = View.GONE
            binding?.errorLayout?.visibility = View.VISIBLE
        }

        // Consuming every long press suppresses the WebView's text selection and context menu.
        binding?.webView?.setOnLongClickListener { true }
        binding?.webView?.isLongClickable = false

    }

    /**
     * Maps an item code to its URL. Codes 100 to 108 and 110 come from AppUrls, 109 uses the
     * WEB_URL extra, and any other code gives null, so onCreate loads nothing.
     */
    private fun getWebLinks(pos: Int): String? {
        var url: String? = null
        when (pos) {
            100 -> url = AppUrls.getInstance().termsUrl
            101 -> url = AppUrls.getInstance().policyUrl
            102 -> url = AppUrls.getInstance().licensesUrl
            103 -> url = AppUrls.getInstance().baseFaqUrl
            104 -> url = AppUrls.getInstance().baseInfoUrl
            105 -> url = AppUrls.getInstance().promotionFAQUrl
            106 -> url = AppUrls.getInstance().referralTermsAndConditionsUrl
            107 -> url = AppUrls.getInstance().freeupHowItWorksUrl
            108 -> url = AppUrls.getInstance().welcomeUserPageUrl
            109 -> url = mPromotionsUrl
            110 -> url = AppUrls.getInstance().uploadAutoBackupURL
        }
        return url
    }

    private fun initializeToolBar(view: View) {
        titleTextView = view.findViewById<View>(ResourceIds.header_text) as AMTextView?
        titleTextView?.let {
            mTitle?.let { title ->
                if ("promo" == title)
                    it.text = ""
                else
                    it.text = mTitle
            }
        }
        var back: View? = null
        // The back button closes this activity; the view is dereferenced with !!, so the header
        // layout must contain it.
        back = view.findViewById(ResourceIds.fragment_backup_preference_back_button)
        back!!.setOnClickListener { finish() }
    }

    private fun isPackageInstalled(packagename: String, packageManager: PackageManager?): Boolean {
        // A null PackageManager or a NameNotFoundException both count as not installed.
        if (packageManager == null) {
            return false
        }
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    override fun takeActionForDeepLinks() {

    }


    private fun newEmailIntent(context: Context, address: String, subject: String?, body: String?, cc: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, cc?.split(",")?.map { it.trim() }?.toTypedArray())
        // The message/rfc822 type makes email apps the ones that match this ACTION_SEND intent.
        intent.type = "message/rfc822"
        return intent
    }

    /**
     * Util.getActivityInfo returns null when the package has no matching activity, and then only a
     * snackbar is shown.
     */
    fun shareToWhatsApp(value: String?): Boolean {
        val info = Util.getActivityInfo("com.whatsapp", App.getAppContext())
        if (info != null) {
            Util.shareReferralCode(this, info, value, stringProvider.getString("referral_share_subject"))
            return true
        } else {
            showSnackBarForApp("Whatsapp")
            return false
        }
    }

    fun shareToFacebook(code: String?): Boolean {
        val info = Util.getActivityInfo("com.facebook.katana", App.getAppContext())
        if (info != null) {
            Util.shareReferralCode(this, info, code, stringProvider.getString("referral_share_subject"))
            return true
        } else {
            return false
        }
    }

    fun shareToTwitter(code: String?): Boolean {
        val info = Util.getActivityInfo("com.twitter.android", App.getAppContext())
        if (info != null) {
            Util.shareReferralCode(this, info, code, stringProvider.getString("referral_share_subject"))
            return true
        } else {
            return false
        }
    }

    fun shareToLinkedin(code: String?): Boolean {
        val info = Util.getActivityInfo("com.linkedin.android", App.getAppContext())
        if (info != null) {
            Util.shareReferralCode(this, info, code, stringProvider.getString("referral_share_subject"))
            return true
        } else {
            showSnackBarForApp("Linkedin")
            return false
        }

    }

    fun showSnackBarForApp(value: String) {
        var value = value
        // For example, "WhatsApp" becomes "WhatsApp not available on device", shown as a long
        // snackbar.
        value += " not available on device"
        Util.showCustomSnackBar(this@TejWebViewActivity, value, Snackbar.LENGTH_LONG, null)
    }
}
