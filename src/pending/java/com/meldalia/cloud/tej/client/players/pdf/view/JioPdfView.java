/*
 * Renders one PDF page into an ImageView in the background and shows a progress spinner until the
 * bitmap arrives. A caller passes a PdfRenderer, a PageBitmapCache and a page index to enqueue.
 * enqueue wraps them in a RenderRequest inside a BitmapTask and pushes that task onto a deque
 * shared by every instance. startNextTask starts a task only while no other task is current, and a
 * task that finishes or is cancelled while current clears that slot and starts the next. A
 * rendered page gets a PhotoViewAttacher for zooming, recorded under its page index in the
 * optional attacher map.
 */
package com.meldalia.cloud.tej.client.players.pdf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.vallelia.jio.jiosdk.contact.AMAsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;

import uk.co.senab.photoview.PhotoViewAttacher;

import unnamed.PageBitmapCache;
import unnamed.JioPdfViewBinding;

/**
 * A combined view which shows a loading spinner and flips to the ImageView at the end.
 */
public class JioPdfView extends FrameLayout {
    /**
     * Inflated by every constructor through initBinding; release sets it to null.
     */
    public JioPdfViewBinding binding;
    /**
     * The most recent task this view enqueued; cleared when that task finishes or is cancelled, so
     * release cancels only work still queued or running.
     */
    public BitmapTask task;

    public JioPdfView(Context context) {
        super(context);
        initBinding();
    }

    /**
     * Only this constructor sets mAttachers, so views built by the other constructors never record
     * their attachers.
     */
    public JioPdfView(Context context, SparseArray<WeakReference<PhotoViewAttacher>> mAttachers) {
        super(context);
        this.mAttachers = mAttachers;
        initBinding();
    }

    public JioPdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding();
    }

    public JioPdfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JioPdfView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBinding();
    }

    /**
     * Cancels this view's outstanding render and drops its references; a cancelled task still in
     * pendingTasks is not removed, and startNextTask discards it when it is popped.
     */
    public void release() {
        if (this.task != null) {
            this.task.cancel(true);
            this.task = null;
        }
        mAttachers = null;
        binding = null;
    }

    public void initBinding() {
        binding = JioPdfViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.getRoot();
        binding.progressView.setVisibility(VISIBLE);
    }

    /**
     * Maps a page index to a weak reference to that page's attacher; the map comes from the
     * creator, which can pass the same map to several views.
     */
    public SparseArray<WeakReference<PhotoViewAttacher>> mAttachers;

    public class RenderRequest {
        public RenderRequest(int pageIndex, PdfRenderer renderer, PageBitmapCache bitmaps) {
            this.pageIndex = pageIndex;
            this.bitmaps = bitmaps;
            this.renderer = renderer;
        }

        public int pageIndex;
        public PageBitmapCache bitmaps;
        public PdfRenderer renderer;
    }

    public class BitmapTask extends AMAsyncTask<RenderRequest, Void, Bitmap> {
        public RenderRequest tuple;
        @Override
        public void onCancelled() {
            JioPdfView.this.task = null;
            // Only the current task may free the render slot; a task cancelled while still queued
            // must not advance the queue, because another task may be running.
            if (currentTask == this) {
                currentTask = null;
                startNextTask();
            }
        }
        @Override
        public Bitmap doInBackground(RenderRequest... params) {
            PdfRenderer.Page page = null;
            try {
                // Checked here because cancellation can arrive after startNextTask has started the
                // task but before this work begins.
                if (isCancelled()) {
                    return null;
                }
                page = openPage(params[0].renderer, params[0].pageIndex);
                // The cache supplies the destination bitmap for this index; the page is drawn into
                // it in place, and that same bitmap is returned.
                Bitmap bitmap = params[0].bitmaps.get(params[0].pageIndex);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // Closed before returning because PdfRenderer allows only one open page at a time,
                // and the next queued task opens its own page.
                page.close();
                return bitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
                if (null != page) {
                    try {
                        page.close();
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }
                }
            }
            // A null result from a failure leaves the spinner visible, but onPostExecute still
            // frees the slot.
            return null;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            ImageView imageView = binding.imageView;
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
                binding.progressView.setVisibility(GONE);
                PhotoViewAttacher mAttacher = new PhotoViewAttacher(binding.imageView);
                // Resets zoom to scale 1 around the point (1, 1), animated.
                mAttacher.setScale(1.0f, 1.0f, 1.0f, true);
                if (null != mAttachers) {
                    mAttachers.put(tuple.pageIndex, new WeakReference<>(mAttacher));
                }
                mAttacher.update();
            }
            JioPdfView.this.task = null;
            currentTask = null;
            // Runs even when no bitmap was produced, so a failed page does not stall the queue for
            // other views.
            startNextTask();
        }
    }

    public static PdfRenderer.Page openPage(PdfRenderer renderer, int pageIndex) {
        return renderer.openPage(pageIndex);
    }

    public void enqueue(PdfRenderer mFileDescriptor, PageBitmapCache mBitmaps, int pageIndex) {
        task = new BitmapTask();
        task.tuple = new RenderRequest(pageIndex, mFileDescriptor, mBitmaps);
        // push adds at the head and pop takes from the head, so the page enqueued last renders
        // first: if pages 1, 2 and 3 are enqueued while another page renders, page 3 runs next.
        pendingTasks.push(task);
        startNextTask();
    }

    // Shared by all views so that pages are rendered one at a time.
    public static final ArrayDeque<BitmapTask> pendingTasks = new ArrayDeque<>();

    public static BitmapTask currentTask;

    public final void startNextTask() {
        if (currentTask != null)
            return;
        // Recursion pops and discards cancelled tasks one after another until it reaches a live
        // task or an empty deque.
        if (pendingTasks.size() > 0) {
            // The slot is claimed before execution so any re-entrant call returns early; the task
            // then runs on AsyncTask.SERIAL_EXECUTOR with its own RenderRequest as the only
            // parameter.
            currentTask = pendingTasks.pop();
            if (currentTask.isCancelled()) {
                currentTask = null;
                startNextTask();
            } else
                currentTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, currentTask.tuple);
        }
    }

    public ImageView getImageView() {
        return binding.imageView;
    }
}
