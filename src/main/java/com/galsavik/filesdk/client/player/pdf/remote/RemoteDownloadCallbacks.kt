/*
 * Contract for a file downloader: download takes a URL, a destination path and request headers,
 * stopDownload halts the transfer, and DownloadListener receives progress, success or failure.
 */
package com.galsavik.filesdk.client.player.pdf.remote

import java.util.concurrent.ConcurrentHashMap

interface RemoteDownloadCallbacks {
    interface DownloadListener {
        fun onSuccess(sourceUrl: String?, destination: String?)
        fun onProgress(downloadedBytes: Int?, totalBytes: Int?)
        fun onFailure(e: Exception?)
    }

    fun download(url: String?, path: String?, headers: ConcurrentHashMap<String, String>)
    fun stopDownload()
}
