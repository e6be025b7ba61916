/*
 * Glide request listener tied to one UploadItemCell: a failed image load hides the cell's image
 * view, and a successful load changes nothing. Both callbacks return false, so Glide still hands
 * the result to the target as usual.
 */
package com.galsavik.filesdk.components.list

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.hideView

class UploadItemCellImageListener constructor(cell: UploadItemCell) :
    RequestListener<android.graphics.drawable.Drawable> {
    private val cell: UploadItemCell

    init {
        this.cell = cell
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<android.graphics.drawable.Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        cell.getImage().hideView()
        // Returning false lets Glide go on with the target's own failure handling, such as an
        // error placeholder.
        return false

    }

    override fun onResourceReady(
        resource: android.graphics.drawable.Drawable,
        model: Any,
        target: Target<android.graphics.drawable.Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
