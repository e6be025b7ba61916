/*
 * Shows a web page whose address arrives in the "url" intent extra, inside an in-app WebView with
 * a titled header, a progress bar and an offline message. onCreate checks connectivity first: when
 * offline it shows the error view, and when online with a non-empty url it configures the WebView
 * and loads the page. PageWebViewClient shows the progress bar while a page loads and routes every
 * link: mailto links go to an e-mail intent built by newEmailIntent, cloud links to an external
 * view intent, and all others load in the same WebView.
 */
package com.meldalia.cloud.tej.client.app

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.meldalia.cloud.tej.common.Util
import unnamed.ServiceLocator
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.StorageUpgradeWebviewBinding

class StorageUpgradeWebviewActivity : BaseCompatActivity() {

    var binding: StorageUpgradeWebviewBinding? = null
    /**
     * Property initialisers run when the activity object is constructed, so the value read on the
     * next line resolves the repository before onCreate.
     */
    private val configHolder: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    val stringProvider = configHolder.value.createStringProvider(SdkModule.FILE_MODULE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = StorageUpgradeWebviewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // A null or empty url finishes the activity only when the device is connected; offline,
        // the activity stays open showing the error text.
        val url = intent.getStringExtra("url")
        binding?.header?.title?.text = stringProvider.getString("upgrade_title")
        if (Util.isConnected(applicationContext)) {
            if (url != null && url.isNotEmpty()) {
                binding?.webView?.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        // The WebView reports 0 to 100, which is multiplied here, so 50 sets the
                        // bar to 5000.
                        binding?.progress?.progress = newProgress * 100
                    }
                }
                binding?.webView?.webViewClient = PageWebViewClient()
                // These settings are applied before loadUrl below, so the first page load already
                // uses them.
                binding?.webView?.settings?.javaScriptEnabled = true
                binding?.webView?.settings?.setSupportZoom(true)
                binding?.webView?.settings?.builtInZoomControls = true
                binding?.webView?.settings?.displayZoomControls = true
                binding?.webView?.clearCache(true)
                binding?.webView?.loadUrl(url)
                binding?.webView?.isHorizontalScrollBarEnabled = false
            } else {
                finish()
            }
        } else {
            binding?.offlineView?.visibility = View.VISIBLE
            binding?.errorText?.text = stringProvider.getString("weblink_error")
            binding?.progress?.visibility = View.GONE
        }
        binding?.header?.backButton?.setOnClickListener { view ->
            onBackPressed()
        }
    }

    override fun takeActionForDeepLinks() {

    }
    fun onClickBackArrow(view: View?) {
        finish()
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
    inner class PageWebViewClient : WebViewClient() {
        // mailto: links open an e-mail composer, cloud: links go to the app that handles them
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.startsWith("mailto:")) {
                val mail = MailTo.parse(url)
                val emailIntent = newEmailIntent(
                    this@StorageUpgradeWebviewActivity,
                    mail.to,
                    mail.subject,
                    mail.body,
                    mail.cc
                )
                try {
                    // If no app can handle the intent, the exception is ignored and the page is
                    // still reloaded.
                    startActivity(emailIntent)
                } catch (e: ActivityNotFoundException) {
                }
                // Returning true stops the WebView from navigating to the mailto address itself.
                view.reload()
                return true
            } else if (url.startsWith("cloud:")) {
                try {
                    val mAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task.
                    mAppIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(mAppIntent)
                } catch (e: ActivityNotFoundException) {
                }
            } else {
                // Other links are loaded manually in this view, so the shared return true below
                // cancels the WebView's own navigation. The cloud branch also reaches that return.
                view.clearCache(true)
                view.loadUrl(url)
            }
            return true
        }
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            binding?.progress?.visibility = View.GONE
        }
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding?.progress?.visibility = View.VISIBLE
        }
    }

    fun newEmailIntent(
        fragment: Context,
        recipientEmailId: String?,
        subject: String?,
        body: String?,
        ccList: String?
    ): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        // EXTRA_EMAIL takes a String array, so the single recipient is wrapped; a null recipient
        // gives a one-element array holding null.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(recipientEmailId))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, ccList?.split(",")?.map { it.trim() }?.toTypedArray())
        // The message/rfc822 type narrows the matching apps to those that accept e-mail.
        intent.type = "message/rfc822"
        return intent
    }

    companion object
}
