/*
 * Pager that first downloads a remote PDF into the app cache and reports the download's progress,
 * success or failure to an optional listener. A download starts either from a URL passed to the
 * constructor or from the first string attribute in XML. releaseAdapter closes the page adapter,
 * cancels any running download and drops the listener so later callbacks go nowhere.
 */
package com.meldalia.cloud.tej.client.players.pdf;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import com.meldalia.cloud.tej.common.Util;

import java.io.File;

import unnamed.DownloadSettings;
import unnamed.HandlerPdfDownloader;
import unnamed.PdfDownloader;
import unnamed.ViewPagerStyleables;

public class RemoteJioPDFViewPager extends JioPDFViewPager implements PdfDownloader.PdfDownloadListener {
    public Context context;
    /**
     * Public and assigned only by the URL constructor. The XML constructor leaves it null, so
     * callbacks are dropped unless it is set from outside.
     */
    public PdfDownloader.PdfDownloadListener listener;

    public RemoteJioPDFViewPager(Context context, String url, PdfDownloader.PdfDownloadListener listener) {
        super(context);
        this.context = context;
        // Set before startDownload so callbacks from that download can reach it.
        this.listener = listener;
        startDownload(url);
    }

    public PdfDownloader downloader;

    @Override
    public void releaseAdapter() {
        super.releaseAdapter();
        if (downloader != null) {
            downloader.cancel();
        }
        // Cleared after cancel, so a second release does nothing more.
        downloader = null;
        this.listener = null;
    }

    public void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewPagerStyleables.JioPDFViewPager);
            // Reads index 0 of the styleable. Null or empty values start no download.
            String remoteDocumentPath = typedArray.getString(0);

            if (remoteDocumentPath != null && remoteDocumentPath.length() > 0) {
                startDownload(remoteDocumentPath);
            }
            // Recycled whether or not a download started.
            typedArray.recycle();
        }
    }

    public RemoteJioPDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned after super returns. The parent's initAttributes does not read this field.
        this.context = context;
        applyAttributes(attrs);
    }

    public void startDownload(String url) {
        // new Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        downloader = new HandlerPdfDownloader(context, new Handler(), this);
        // The file name is derived from the URL inside the cache directory, so the same URL always
        // maps to the same cache path.
        downloader.download(url,
                new File(context.getCacheDir(), Util.getCacheFileName(url)).getAbsolutePath(),
                DownloadSettings.forContext(context));
    }

    @Override
    public void onSuccess(String documentPath, String pagePath) {
        // Every callback is forwarded only while a listener is present.
        if (listener != null)
            listener.onSuccess(documentPath, pagePath);
    }

    @Override
    public void onProgress(int progress, int maxProgress) {
        if (listener != null)
            listener.onProgress(progress, maxProgress);
    }

    @Override
    public void onFailure(Exception errorCode) {
        if (listener != null)
            listener.onFailure(errorCode);
    }
}
