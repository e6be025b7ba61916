/*
 * Counts the bytes of a GraphRequest upload and reports progress to the request's
 * OnProgressCallback. addBytes raises the expected total. addProgress raises the sent count and
 * calls flushProgress once that count has grown by the SDK threshold since the last report, or has
 * reached the total.
 */
package unnamed

import android.os.Handler
import com.facebook.FacebookSdk
import com.facebook.GraphRequest

class GraphRequestProgressTracker(
    val callbackHandler: Handler?,
    val request: GraphRequest
) {
    val progressThreshold: Long = FacebookSdk.getOnProgressThreshold()
    var bytesSent: Long = 0
    var lastReportedBytes: Long = 0
    var expectedBytes: Long = 0

    fun addProgress(bytes: Long) {
        bytesSent += bytes

        // For example, with a threshold of 100 and the last report at 0, adding 60 and then 50
        // flushes at 110.
        if (bytesSent >= lastReportedBytes + progressThreshold ||
            bytesSent >= expectedBytes
        ) {
            flushProgress()
        }
    }

    fun addBytes(bytes: Long) {
        expectedBytes += bytes
    }

    fun flushProgress() {
        if (bytesSent > lastReportedBytes) {
            val callback = request.callback
            if (expectedBytes > 0 && callback is GraphRequest.OnProgressCallback) {
                val progress = bytesSent
                val total = expectedBytes
                // Report on the handler when one is set, otherwise on the current thread
                val runnable = Runnable { dispatchProgress(callback, progress, total) }
                callbackHandler?.post(runnable)
                    ?: callback.onProgress(progress, total)

                // This is only advanced after a report, so a flush that was skipped is tried again
                // later.
                lastReportedBytes = bytesSent
            }
        }
    }

    companion object {

        fun dispatchProgress(callback: GraphRequest.Callback, current: Long, max: Long) {
            callback as GraphRequest.OnProgressCallback
            callback.onProgress(current, max)
        }
    }
}
