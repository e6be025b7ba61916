package com.meldalia.cloud.tej.board.feed

import com.bumptech.glide.load.engine.GlideException
import unnamed.DataSource2
import unnamed.ImageTarget
import unnamed.RequestListener

/**
 * Used for member avatars. Both callbacks return false, so Glide's default target handling always
 * applies and nothing extra happens.
 */
class NoOpImageLoadListener(
) : RequestListener<Any> {

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: ImageTarget<Any>?,
        isFirstResource: Boolean
    ): Boolean {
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
