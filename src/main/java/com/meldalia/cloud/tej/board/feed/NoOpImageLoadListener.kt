/*
 * A Glide request listener that does nothing and returns false from both callbacks, so loads
 * behave as if no listener were attached. It is used for member avatars.
 */
package com.meldalia.cloud.tej.board.feed

import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestListener

class NoOpImageLoadListener(
) : RequestListener<Any> {

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Any>,
        isFirstResource: Boolean
    ): Boolean {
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
