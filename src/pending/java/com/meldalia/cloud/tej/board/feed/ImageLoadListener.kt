package com.meldalia.cloud.tej.board.feed

import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import unnamed.DataSource2
import unnamed.DrawableIds2
import unnamed.ImageTarget
import unnamed.RequestListener

/**
 * On failure it puts album_empty into the view. Both callbacks return false, so Glide's own target
 * handling still runs.
 */
class ImageLoadListener (
    private val view: ImageView
) : RequestListener<Any> {

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: ImageTarget<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        view.setImageResource(DrawableIds2.album_empty)
        return false
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: ImageTarget<Any>?,
        dataSource: DataSource2?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
