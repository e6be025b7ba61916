/*
 * Builds one JioPdfView per page, and all of them share a sparse array of weak references to
 * PhotoViewAttacher zoom helpers. A Builder sets the path, offscreen size and render options
 * before construction. close frees the base resources and then drops that array, so views created
 * afterward receive null.
 */
package com.galsavik.filesdk.client.player.pdf.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import com.galsavik.filesdk.client.player.pdf.view.JioPdfView
import java.io.IOException
import java.lang.ref.WeakReference
import uk.co.senab.photoview.PhotoViewAttacher
import unnamed.GraphicsTransform

class JioPdfAdapter : JioBasePdfAdapter {
    companion object {
        private const val DEFAULT_SCALE = 1f
    }

    private val scale: GraphicsTransform = GraphicsTransform()
    /**
     * Weak references let attachers be collected along with their views instead of being kept
     * alive by the adapter.
     */
    private var attachers: SparseArray<WeakReference<PhotoViewAttacher>>? = SparseArray()

    @Throws(IOException::class)
    constructor(context: Context?, pdfPath: String?) : super(context, pdfPath)

    override fun close() {
        super.close()
        if (attachers != null) {
            attachers?.clear()
            attachers = null
        }
    }

    override fun getPdfPageView(container: ViewGroup?, position: Int?): JioPdfView? {
        // With no container there is no context to build a view from, so null is returned.
        val context = container?.context ?: return null
        return JioPdfView(context, attachers)
    }

    class Builder {
        private var pdfPath: String = ""
        private var scale: Float? = DEFAULT_SCALE
        private var minScale: Float? = 0f
        private var context: Context?
        private var maxScale: Float? = 0f
        private var offScreenSize = 1
        private var renderQuality = 2f

        constructor(context: Context?) {
            this.context = context
        }

        fun setPdfPath(path: String?): Builder {
            if (path == null) {
                return this
            }
            pdfPath = path
            return this
        }

        fun setOffScreenSize(offscreenPageLimit: Int?): Builder {
            if (offscreenPageLimit == null) {
                return this
            }
            offScreenSize = offscreenPageLimit
            return this
        }

        @Throws(IOException::class)
        fun build(): JioPdfAdapter {
            // The constructor may throw IOException, which propagates to the caller of build.
            val adapter = JioPdfAdapter(context, pdfPath)
            adapter.scale.scale = scale
            adapter.scale.translationX = minScale
            adapter.scale.translationY = maxScale
            // Offscreen size is 1 unless setOffScreenSize was given a non-null value, and render
            // quality is always 2f here.
            adapter.offScreenSize = offScreenSize
            adapter.renderQuality = renderQuality
            return adapter
        }
    }
}
