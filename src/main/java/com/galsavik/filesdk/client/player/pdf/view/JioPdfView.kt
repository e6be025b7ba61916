/*
 * Shows one PDF page as a zoomable image in an inflated layout, with a Lottie loader visible until
 * the page bitmap arrives. loadPage wraps the page in a PdfPageTask and pushes it onto a queue
 * that every instance shares. processQueue runs one task at a time and tracks it in the static
 * currentTask. On completion, the callback shows the bitmap, adds a PhotoViewAttacher at scale 1,
 * records that attacher by page position and starts the next queued task. reset cancels this
 * view's task so the queue can move on.
 */
package com.galsavik.filesdk.client.player.pdf.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import uk.co.senab.photoview.PhotoViewAttacher
import unnamed.BitmapCache
import unnamed.BitmapLoadCallback
import unnamed.LayoutIds2
import unnamed.PdfPageSlot
import unnamed.ViewIds

class JioPdfView : FrameLayout {
    var imageView: ImageView? = null

    //Lottie view
    var waitingLoader: LottieAnimationView? = null

    //async task
    var mTask: PdfPageTask? = null

    //list of weak-ref PhotoViewAttacher
    private var attachers: SparseArray<WeakReference<PhotoViewAttacher>>? = null

    //constructor
    constructor(context: Context) : super(context) {
        initView()
    }

    //constructor
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    //constructor
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * constructor with attachers
     * @param context . type {@link Context}
     * @param attachers . type {@link SparseArray}
     */

    constructor(
        context: Context,
        attachers: SparseArray<WeakReference<PhotoViewAttacher>>?
    ) : super(context) {
        // Recorded attachers are held through weak references, so this map does not keep a page's
        // zoom handler alive.
        this.attachers = attachers
        initView()
    }

    fun reset() {
        if (mTask != null) {
            // cancel calls onCancelled at once; if this view's task is the running one, that
            // clears currentTask and starts the next queued task.
            mTask?.cancel()
            mTask = null
        }
        // With the map gone, this view no longer records attachers for later completions.
        attachers = null
    }

    fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(LayoutIds2.pdfplayer_view_pdf_page, this, true)
        imageView = findViewById(ViewIds.imageView)
        waitingLoader = findViewById(ViewIds.waiting_loader)
        waitingLoader?.visibility = View.VISIBLE
    }

    /**
     * Main method. start execute tasks
     * @param renderer . type {@link PdfRenderer}
     * @param position . type {@link Integer}
     * @param bitmapCache . type {@link BitmapCache}
     */
    fun loadPage(renderer: PdfRenderer?, bitmapCache: BitmapCache?, position: Int?) {
        // If any argument is null, nothing is queued and the loader stays visible.
        if (position != null) {
            if (renderer != null) {
                if (bitmapCache != null) {
                    mTask = PdfPageTask(
                        taskCallback,
                        PdfPageSlot(position, renderer, bitmapCache)
                    )
                    // push adds to the head and pop takes from the head, so the page requested
                    // most recently is rendered first.
                    pendingTasks.push(mTask)
                    processQueue()
                }
            }
        }
    }

    private val taskCallback: BitmapLoadCallback = object : BitmapLoadCallback {
        override fun onCancelled() {
            // Only cancelling the running task frees the single render slot. A task that is still
            // waiting stays in pendingTasks and is skipped when processQueue pops it.
            val wasCurrent = currentTask === mTask
            mTask = null
            if (wasCurrent) {
                currentTask = null
                processQueue()
            }
        }

        override fun onComplete(bitmap: Bitmap?, tuple: PdfPageSlot?) {
            //called @UI thread
            if (imageView != null) {
                // A null bitmap, from a render error or an empty cache slot, leaves the loader
                // visible, but the slot is still freed below.
                if (bitmap != null) {
                    imageView?.setImageBitmap(bitmap)
                    waitingLoader?.visibility = View.GONE
                    //add photo view attacher reference
                    val attacher = PhotoViewAttacher(imageView)
                    attacher.setScale(1F, 1F, 1F, true)
                    if (attachers != null && tuple != null) {
                        val pagePosition = tuple.position
                        attachers?.put(pagePosition, WeakReference(attacher))
                    }
                    attacher.update()
                }
            }
            mTask = null
            // Completion frees the slot and starts the next task whether or not a bitmap was
            // shown.
            currentTask = null
            processQueue()
        }
    }

    companion object {
        /**
         * Static, so every JioPdfView in the process feeds this same queue.
         */
        @JvmField
        val pendingTasks = ArrayDeque<PdfPageTask?>()

        @JvmField
        var currentTask: PdfPageTask? = null

        /**
         * Called from the task's background coroutine. PdfRenderer allows only one open page at a
         * time, and the one-task-at-a-time queue keeps to that.
         */
        @JvmStatic
        fun openPage(renderer: PdfRenderer, position: Int): PdfRenderer.Page {
            return renderer.openPage(position)
        }

    }


    private fun processQueue() {
        // Cancelled tasks are popped and skipped by recursing until a live task is found and
        // started. An empty queue leaves currentTask null.
        if (currentTask == null && pendingTasks.size > 0) {
            currentTask = pendingTasks.pop()
            if (currentTask?.isCancelled() == true) {
                processQueue()
            } else {
                currentTask?.startRender()
            }

        }


    }
}
