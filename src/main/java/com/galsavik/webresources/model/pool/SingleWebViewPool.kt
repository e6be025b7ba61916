package com.galsavik.webresources.model.pool

import android.content.Context
import android.content.MutableContextWrapper
import android.view.ViewGroup
import android.webkit.WebView
import unnamed.WebViewPool

/**
 * Lends one WebView, kept over the application context, to one screen at a time; while it is lent
 * out, [obtain] answers null.
 */
internal class SingleWebViewPool(private val context: Context) : WebViewPool {

    private var webView: WebView? = null
    private var borrower: Context? = null

    override fun obtain(activity: Context): WebView? {
        if (borrower != null) return null
        val view = webView ?: WebView(MutableContextWrapper(context)).also { webView = it }
        (view.context as MutableContextWrapper).baseContext = activity
        borrower = activity
        return view
    }

    override fun release(webView: WebView, borrower: Context): Boolean {
        if (webView !== this.webView || borrower !== this.borrower) return false
        (webView.parent as? ViewGroup)?.removeView(webView)
        (webView.context as MutableContextWrapper).baseContext = context
        this.borrower = null
        return true
    }
}
