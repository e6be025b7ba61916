/*
 * Turns a DownloadManager download into a stream of percentages pushed to listeners. trackProgress
 * repeatedly runs an RxJava query of the download's row, and ProgressNotifier forwards each
 * percentage to every non-null listener in the shared list. The returned Disposable is the only
 * way to stop polling early.
 */
package com.vallelia.jio.jiosdk.download

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.database.Cursor
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Observable
import unnamed.getIntValue
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class DownloadProgressTracker(
    private val downloadManager: DownloadManager,
    private val downloadListeners: CopyOnWriteArrayList<FileDownloadManager.DownloadFileListener?>
) {

    // Polls the download once a second until it has succeeded or failed
    fun trackProgress(id: Long): Disposable {
        // Set inside the query and read by repeatUntil, so the loop ends after the cycle that sees
        // a final status; that last percentage is still delivered.
        val downloading = AtomicBoolean(true)
        // Each repeat reruns the query at once and emits its value a second later, which spaces
        // the polls one second apart.
        val next: Observable<Int> = Observable
            .fromCallable {
                val q = DownloadManager.Query().setFilterById(id)
                downloadManager.query(q).use { c -> with(c) {
                    moveToFirst()
                    val bytesSoFar = getIntValue(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                    // With 512 of 2048 bytes, 512 * 100f / 2048 gives 25; multiplying as a float
                    // keeps the product from overflowing Int.
                    val totalBytes = getIntValue(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                    if (isSuccessful() || isFailed()) {
                        downloading.set(false)
                    }
                    // Percentage done; 0 while the total size is still unknown
                    val progress = if (totalBytes != 0) (bytesSoFar * 100f / totalBytes).toInt() else 0
                    return@fromCallable progress
                } }
            }
            .subscribeOn(Schedulers.io())
            .delay(1, TimeUnit.SECONDS)
            .repeatUntil { downloading.get().not() }

        val forward = ProgressNotifier(id, this)
        // An error ends the stream, which stops the polling; the error is only printed.
        val handleError: (Throwable) -> Unit = { t -> println("error: $t") }
        return next.subscribe(forward::notifyProgress, handleError)
    }

    private fun Cursor.getStatus() = getIntValue(DownloadManager.COLUMN_STATUS)
    private fun Cursor.isFailed() = getStatus() == DownloadManager.STATUS_FAILED
    private fun Cursor.isSuccessful() = getStatus() == DownloadManager.STATUS_SUCCESSFUL
    private class ProgressNotifier(
        private val id: Long,
        private val tracker: DownloadProgressTracker
    ) {
        fun notifyProgress(progress: Int?) {
            Log.i("DownloadProgressState", "Subscribed to $id. progress: $progress")
            tracker.downloadListeners.forEach { it?.onProgressChanged(progress!!) }
        }
    }
}
