/*
 * Shows PDF pages in a vertical pager whose adapter is a JioPdfAdapter that loadPdf builds from a
 * file path. closeAdapter releases that adapter. Touch interception turns an
 * IllegalArgumentException from the base pager into a plain "not intercepted".
 */
package com.galsavik.filesdk.client.player.pdf

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.galsavik.filesdk.client.player.pdf.adapter.JioPdfAdapter
import com.galsavik.filesdk.client.player.pdf.view.VerticalViewPager
import java.io.IOException
import jio.cloud.drive.R
open class JioPDFViewPager : VerticalViewPager {

    var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        // A placeholder background is drawn only in the layout editor preview, in place of
        // rendered pages.
        this.showEditModePlaceholder(attrs)
    }

    open fun closeAdapter() {
        if (adapter != null) {
            if (adapter is JioPdfAdapter) {
                (adapter as JioPdfAdapter).close()
            }
        }
    }

    fun showEditModePlaceholder(attrs: AttributeSet) {
        if (isInEditMode) {
            setBackgroundResource(R.drawable.empty_placeholder)
        }
    }

    @Throws(IOException::class)
    fun loadPdf(context: Context?, pdfPath: String?) {
        // The pager's current offscreenPageLimit is passed to the adapter, and a null path or
        // limit leaves the builder's defaults in place.
        adapter = JioPdfAdapter.Builder(context)
            .setPdfPath(pdfPath)
            .setOffScreenSize(offscreenPageLimit)
            .build()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false
        }
    }

}
