/*
 * Glide listener for an image load in a FileInfoCell: on failure it puts the cell's placeholder
 * for id into image, and both callbacks return false so Glide still does its own handling of the
 * target.
 */
package com.galsavik.filesdk.components.optionmenu.fileinfo

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FileInfoCellImageListener(
    val image: ImageView,
    val cell: FileInfoCell,
    val id: String
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        image.setImageResource(cell.getPlaceHolder(id))
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false lets Glide put the loaded drawable into the target itself.
        return false
    }
}
