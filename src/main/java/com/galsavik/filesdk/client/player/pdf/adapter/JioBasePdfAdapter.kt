package com.galsavik.filesdk.client.player.pdf.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.galsavik.filesdk.client.player.pdf.view.JioPdfView
import java.io.File
import java.io.IOException
import unnamed.BitmapCache

/**
 * Pager adapter over the pages of the PDF file at pdfPath: each page view the subclass makes is
 * given the renderer and a bitmap for its page, sized from the first page times renderQuality. The
 * bitmaps of the last 2 * offScreenSize + 1 pages are kept. close releases the file.
 */
abstract class JioBasePdfAdapter @Throws(IOException::class) constructor(
    protected val context: Context?,
    pdfPath: String?
) : PagerAdapter() {

    var offScreenSize = 1
    var renderQuality = 2f

    private var descriptor: ParcelFileDescriptor? =
        ParcelFileDescriptor.open(File(pdfPath ?: ""), ParcelFileDescriptor.MODE_READ_ONLY)
    private var renderer: PdfRenderer? = try {
        PdfRenderer(descriptor!!)
    } catch (e: Exception) {
        descriptor?.close()
        throw e
    }
    private var pageWidth = 0
    private var pageHeight = 0

    init {
        if (renderer!!.pageCount > 0) {
            renderer!!.openPage(0).use {
                pageWidth = it.width
                pageHeight = it.height
            }
        }
    }

    private val bitmapCache = object : BitmapCache {
        private val bitmaps = LinkedHashMap<Int, Bitmap>(16, 0.75f, true)

        @Synchronized
        override fun get(position: Int?): Bitmap? {
            if (position == null || pageWidth <= 0 || pageHeight <= 0) return null
            val bitmap = bitmaps.getOrPut(position) {
                Bitmap.createBitmap(
                    (pageWidth * renderQuality).toInt(),
                    (pageHeight * renderQuality).toInt(),
                    Bitmap.Config.ARGB_8888
                )
            }
            bitmap.eraseColor(Color.WHITE)
            while (bitmaps.size > 2 * offScreenSize + 1) bitmaps.remove(bitmaps.keys.first())
            return bitmap
        }

        @Synchronized
        override fun clear() {
            bitmaps.clear()
        }
    }

    abstract fun getPdfPageView(container: ViewGroup?, position: Int?): JioPdfView?

    override fun getCount(): Int = renderer?.pageCount ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getPdfPageView(container, position) ?: return Unit
        view.loadPage(renderer, bitmapCache, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is JioPdfView) {
            item.reset()
            container.removeView(item)
        }
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    open fun close() {
        bitmapCache.clear()
        renderer?.close()
        renderer = null
        descriptor?.close()
        descriptor = null
    }
}
