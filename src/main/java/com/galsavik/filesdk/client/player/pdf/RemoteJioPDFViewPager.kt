/*
 * Downloads a remote PDF into the app cache directory and relays progress, success and failure to
 * an optional listener. A download starts either from the URL constructor or from a non-empty
 * pdfUrl layout attribute. On success the pager only passes the file path on, and displaying it is
 * left to the listener. closeAdapter stops the download and drops the listener, so any later
 * callbacks are not forwarded.
 */
package com.galsavik.filesdk.client.player.pdf

import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import com.galsavik.filesdk.client.player.pdf.remote.DownloadFileImpl
import com.galsavik.filesdk.client.player.pdf.remote.RemoteDownloadCallbacks
import com.vallelia.jio.jiosdk.model.PFSession
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import unnamed.FileUtil2
import unnamed.HeaderProvider
import unnamed.ResourceAttrs

class RemoteJioPDFViewPager : JioPDFViewPager,RemoteDownloadCallbacks.DownloadListener {
    var listener: RemoteDownloadCallbacks.DownloadListener? = null
    private var downloader: RemoteDownloadCallbacks? = null

    constructor(
        context: Context,
        pdfUrl: String,
        listener: RemoteDownloadCallbacks.DownloadListener?,
        isSecureObject: Boolean = false
    ) : super(context) {
        mContext = context
        // The listener is set before startDownload so that callbacks arriving during the download
        // reach it.
        this.listener = listener
        startDownload(pdfUrl, isSecureObject)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        loadAttributes(attrs)
    }

    override fun onSuccess(filePath: String?, fileName: String?) {
        listener?.onSuccess(filePath, fileName)
    }

    override fun onFailure(error: Exception?) {
        listener?.onFailure(error)
    }

    override fun onProgress(progress: Int?, max: Int?) {
        listener?.onProgress(progress, max)
    }

    override fun closeAdapter() {
        super.closeAdapter()
        // The downloader is stopped and discarded, so a later startDownload builds a new one.
        downloader?.stopDownload()
        downloader = null
        if(listener!=null){
            listener = null
        }
    }

    fun startDownload(pdfUrl: String, isSecureObject: Boolean = false) {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        downloader = DownloadFileImpl(context, Handler(), this)
        val header = NetworkHelper.getDefaultHeader(context)
        // The X-PPF-TOKEN header is added only for secure objects, and only when both the default
        // header map and the session hash exist.
        if(isSecureObject && header!=null) {
            PFSession.getEncPpfHash()?.let { header["X-PPF-TOKEN"] = it }
        }
        // The downloader takes the headers as a ConcurrentHashMap
        if (downloader != null) {
            downloader?.download(
                pdfUrl,
                File(context.cacheDir, FileUtil2.getNameFromUrl(pdfUrl)).absolutePath,
                ConcurrentHashMap(header)
            )
        }
    }

    fun loadAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, ResourceAttrs.JioPDFViewPager)

            val source = a.getString(ResourceAttrs.JioPDFViewPager_pdfUrl)
            if (source != null && source.isNotEmpty()) {
                startDownload(source)
            }
            a.recycle()
        }
    }
}
