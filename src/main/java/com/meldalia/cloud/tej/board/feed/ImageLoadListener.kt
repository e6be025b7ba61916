/*
 * A Glide request listener that puts the album_empty drawable into its ImageView when a load
 * fails. It returns false from both callbacks, so Glide still carries on with its own handling of
 * the result.
 */
package com.meldalia.cloud.tej.board.feed

import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import unnamed.DrawableIds2
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener

class ImageLoadListener (
    private val view: ImageView
) : RequestListener<Any> {

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
        view.setImageResource(DrawableIds2.album_empty)
        return false
    }

    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: Target<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
