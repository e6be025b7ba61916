/*
 * Renders one PDF page on an IO coroutine into a bitmap taken from the cache, then hands that
 * bitmap, or null, to the callback on the main thread. JioPdfView's queue calls startRender.
 * cancel marks the task, cancels its coroutine and calls onCancelled right away.
 */
package com.galsavik.filesdk.client.player.pdf.view

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BitmapLoadCallback
import unnamed.PdfPageSlot

class PdfPageTask(callback: BitmapLoadCallback?, tuple: PdfPageSlot) {
    private val tuple: PdfPageSlot
    private val callback: BitmapLoadCallback?
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Lets the queue skip a task that was cancelled before it was started.
     */
    private var cancelled: Boolean = false
    private var job: Job? = null

    /**
     * Constructor
     * @param callback . one callback
     * @param tuple . type {@link PdfPageSlot}
     */
    init {
        this.callback = callback
        this.tuple = tuple
    }

    fun cancel() {
        cancelled = true
        job?.cancel()
        // Called synchronously, so the queue can start its next task before this coroutine has
        // actually stopped.
        callback?.onCancelled()
    }

    fun isCancelled(): Boolean {
        return cancelled
    }

    /**
     * Renders the page in a coroutine and hands the bitmap to callback.onComplete(bitmap, tuple)
     */
    fun startRender() {
        job = scope.launch {
            var page: PdfRenderer.Page? = null
            var bitmap: Bitmap?
            try {
                page = JioPdfView.openPage(tuple.renderer, tuple.position)
                // The page is drawn into the cached bitmap for this position. If no bitmap is
                // cached, nothing is drawn and onComplete receives null.
                bitmap = tuple.bitmapCache.get(tuple.position)
                if (bitmap != null) {
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
                //close
                page.close()
            } catch (e: Exception) {
                e.printStackTrace()
                if (page != null) {
                    try {
                        page.close()
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
                // Any failure reports a null bitmap rather than one that may be only partly drawn.
                bitmap = null
            }
            //jump back to UI thread to set bitmap
            withContext(Dispatchers.Main) {
                // If the job was cancelled, withContext throws a cancellation on entry, so
                // onComplete is not called for a cancelled task.
                callback?.onComplete(
                    bitmap,
                    tuple
                )
            }
        }
    }

}
