package com.meldalia.cloud.tej.board.detail

import com.bumptech.glide.load.engine.GlideException
import unnamed.kr8
import unnamed.ov1
import unnamed.v3a

/**
 * Both callbacks return false, so Glide keeps its default handling of failed loads and ready
 * resources.
 */
class NoOpGlideListener : kr8<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: v3a<Any>?,
        isFirstResource: Boolean,
    ): Boolean = false

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: v3a<Any>?,
        dataSource: ov1?,
        isFirstResource: Boolean,
    ): Boolean = false
}
