/*
 * Glide request listener that, once a mini-player artwork load finishes, calls showView on the
 * cell's default-artwork frame and image view. Both callbacks return false, so Glide still
 * delivers the drawable or the error to its target as usual.
 */
package com.galsavik.filesdk.components.overlay

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.showView
import jio.cloud.drive.R

class ImageLoadListener(private val localPath: String?,val cell: MiniPlayerOverlayCell) :
    RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // With no local path, the frame gets the audio filter icon as its background; otherwise
        // showView is also called on the image view.
        if (localPath.isNullOrEmpty()) {
            cell. layout_defaultView.setBackgroundResource(R.drawable.icon_filter_audio)
            cell.layout_defaultView.showView()
        } else {
            cell.layout_defaultView.showView()
            cell.image.showView()
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        cell.layout_defaultView.showView()
        cell.image.showView()
        return false
    }


}
