/*
 * Downloads a URL to a file path on a new background thread and reports progress, success or
 * failure to a listener, posting each callback through the given Handler. download streams the
 * response body into the file in 2 KB reads. stopDownload sets a volatile flag that the read loop
 * checks between reads. A value saved under PDF_SHARED_KEY in LoginPrefManager is sent as the
 * Cookie header of the next request and then cleared. When the Handler is null, no callback is
 * delivered at all.
 */
package com.galsavik.filesdk.client.player.pdf.remote

import android.content.Context
import android.os.Handler
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

class DownloadFileImpl(
    context: Context,
    private val uiThread: Handler?,
    private var listener: RemoteDownloadCallbacks.DownloadListener?,
) : RemoteDownloadCallbacks {
    
    init {
        NoOpDownloadListener()
    }
    
    private val mContext: Context = context
    /**
     * The Cookie header is written into the caller's headers map itself, so the caller's map still
     * holds it after the call.
     */
    override fun download(
        url: String?,
        path: String?,
        headers: ConcurrentHashMap<String, String>,
    ) {
        Thread(
            Runnable {
                var output: FileOutputStream? = null
                var connection: HttpURLConnection? = null
                try {
                    var downloadedBytes = 0
                    var notifyCount = 0
                    val outFile = File(path)
                    output = FileOutputStream(outFile)
                    val u = URL(url)
                    connection = u.openConnection() as HttpURLConnection
                    // A non-empty stored value becomes the Cookie header and is then overwritten
                    // with an empty string, so it is sent with one download only.
                    if (LoginPrefManager.getInstance(mContext)?.getString("PDF_SHARED_KEY", "") != "") {
                        LoginPrefManager.getInstance(mContext)?.getString(
                            "PDF_SHARED_KEY",
                            "")?.let { headers["Cookie"] = it }
                        LoginPrefManager.getInstance(mContext)?.putString("PDF_SHARED_KEY", "")
                    }
                    for ((key, value) in headers) {
                        connection.setRequestProperty(key, value)
                    }
                    // Reading contentLength opens the connection, so every request property must
                    // already be set by this point. It is -1 when the server sends no length, and
                    // onProgress receives that value unchanged.
                    val contentLength = connection.contentLength
                    val buffer = ByteArray(BUFFER_LEN)
                    val responseCode = connection.responseCode
                    // Only 2xx responses are saved to the file. Any other status reads the error
                    // body into a string and throws it as an IOException, and the catch below
                    // turns that into onFailure.
                    if (responseCode in 200..299) {
                        val stream = BufferedInputStream(connection.inputStream)
                        while (true) {
                            val bytesRead = stream.read(buffer)
                            // read returns -1 at end of stream. The stop flag is only checked
                            // between reads, so a read that is blocked finishes before the loop
                            // sees the flag.
                            if (bytesRead <= 0 || closeConnection) {
                                break
                            }
                            output.write(buffer, 0, bytesRead)
                            downloadedBytes += bytesRead
                            notifyCount += bytesRead
                            // Progress is posted once more than NOTIFY_PERIOD bytes have built up
                            // since the last report. With full 2048-byte reads, 75 reads reach
                            // exactly 153600 bytes, which is not more, so the report comes on the
                            // 76th read at 155648 bytes.
                            if (listener != null && notifyCount > NOTIFY_PERIOD) {
                                notifyCount = 0
                                notifyProgressOnUiThread(downloadedBytes, contentLength)
                            }
                        }
                        output.close()
                        connection.disconnect()
                    } else {
                        val stream = BufferedInputStream(connection.errorStream)
                        val reader = BufferedReader(InputStreamReader(stream))
                        var line: String?
                        var response = ""
                        while (null != reader.readLine().also { line = it }) {
                            response += line
                        }
                        stream.close()
                        throw IOException(response)
                    }
                } catch (e: Exception) {
                    // Any exception, such as a bad URL, an unwritable path or a non-2xx status,
                    // posts onFailure and returns here, so onSuccess is not posted for that call.
                    notifyFailureOnUiThread(e)
                    return@Runnable
                } finally {
                    // Runs on the success and failure paths alike, so the file and the connection
                    // are released even when an exception is thrown mid-stream.
                    runCatching { output?.close() }
                    connection?.disconnect()
                }
                // Reached only when nothing was thrown above.
                notifySuccessOnUiThread(url, path)
            }
        )
            .start()
    }

    override fun stopDownload() {
        // The download thread sees this write at its next read because the field is volatile.
        closeConnection = true
    }

    private fun notifyProgressOnUiThread(downloadedBytes: Int, totalLength: Int) {
        uiThread?.post {
            listener?.onProgress(downloadedBytes, totalLength)
        }
    }

    private fun notifySuccessOnUiThread(url: String?, path: String?) {
        uiThread?.post(Runnable { listener?.onSuccess(url, path) })
    }

    private fun notifyFailureOnUiThread(e: Exception) {
        uiThread?.post(Runnable { listener?.onFailure(e) })
    }

    inner class NoOpDownloadListener : RemoteDownloadCallbacks.DownloadListener {
        override fun onSuccess(sourceUrl: String?, destination: String?) {}
        override fun onProgress(downloadedBytes: Int?, totalBytes: Int?) {}
        override fun onFailure(e: Exception?) {}
    }

    companion object {
        private const val KILOBYTE = 1024
        /**
         * 150 * 1024 = 153600 bytes between progress reports.
         */
        private const val NOTIFY_PERIOD = 150 * KILOBYTE
        private const val BUFFER_LEN = 2 * KILOBYTE
    }

    @Volatile
    private var closeConnection = false
}
