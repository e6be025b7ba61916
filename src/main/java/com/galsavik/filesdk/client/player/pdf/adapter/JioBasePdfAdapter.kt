package com.galsavik.filesdk.client.player.pdf.adapter

import android.content.Context
import android.graphics.Bitmap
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
 * Pager adapter over a PDF file: one page view a page, each rendered by PdfRenderer into a bitmap
 * from a small pool (the pages on screen and offScreenSize each side), renderQuality times the
 * page's size. close releases the renderer and the bitmaps.
 */
open class JioBasePdfAdapter @Throws(IOException::class) constructor(
    protected val context: Context?,
    protected val pdfPath: String?
) : PagerAdapter() {

    var offScreenSize: Int = 1
    var renderQuality: Float = 2f

    private var fileDescriptor: ParcelFileDescriptor? =
        ParcelFileDescriptor.open(File(pdfPath ?: ""), ParcelFileDescriptor.MODE_READ_ONLY)
    protected var renderer: PdfRenderer? = PdfRenderer(fileDescriptor!!)
    private var bitmapCache: PageBitmapPool? = null

    open fun getPdfPageView(container: ViewGroup?, position: Int?): JioPdfView? = null

    open fun close() {
        bitmapCache?.clear()
        bitmapCache = null
        renderer?.close()
        renderer = null
        fileDescriptor?.close()
        fileDescriptor = null
    }

    override fun getCount(): Int = renderer?.pageCount ?: 0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getPdfPageView(container, position) ?: return View(container.context).also { container.addView(it) }
        view.loadPage(renderer, pageBitmaps(), position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        (obj as? JioPdfView)?.reset()
        container.removeView(obj as View)
    }

    private fun pageBitmaps(): BitmapCache? {
        val pdf = renderer ?: return null
        if (bitmapCache == null && pdf.pageCount > 0) {
            val page = pdf.openPage(0)
            val width = (page.width * renderQuality).toInt().coerceAtLeast(1)
            val height = (page.height * renderQuality).toInt().coerceAtLeast(1)
            page.close()
            bitmapCache = PageBitmapPool(2 * offScreenSize + 1, width, height)
        }
        return bitmapCache
    }

    /** One bitmap a slot; a page takes the slot of its position modulo the pool size. */
    private class PageBitmapPool(size: Int, private val width: Int, private val height: Int) : BitmapCache {
        private val bitmaps = arrayOfNulls<Bitmap>(size)

        override fun get(position: Int?): Bitmap? {
            if (position == null) return null
            val slot = position % bitmaps.size
            val bitmap = bitmaps[slot] ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(android.graphics.Color.WHITE)
            bitmaps[slot] = bitmap
            return bitmap
        }

        override fun clear() {
            bitmaps.forEachIndexed { i, bitmap -> bitmap?.recycle(); bitmaps[i] = null }
        }
    }
}
