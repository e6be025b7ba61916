/*
 * Switches a tile's title on the thumbnail outcome: shown when the bitmap load fails, hidden once
 * it is ready.
 */
package com.meldalia.cloud.tej.client.picker.ui.media

import android.graphics.Bitmap
import android.view.View

import com.bumptech.glide.load.engine.GlideException

import unnamed.DataSource
import com.bumptech.glide.request.RequestListener
import unnamed.ItemViewHolder
import com.bumptech.glide.request.target.Target

class ThumbnailLoadListener(private val holder : ItemViewHolder) : RequestListener<Bitmap> {

    /**
     * Both callbacks return false, so Glide still delivers the result or failure to the target
     * itself.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        holder.getTitle()?.visibility = View.VISIBLE
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        holder.getTitle()?.visibility = View.GONE
        return false
    }

}
