package com.meldalia.cloud.tej.client.frag

import com.bumptech.glide.load.engine.GlideException
import unnamed.kr8
import unnamed.ov1
import unnamed.v3a

/**
 * Returning false from both callbacks leaves the event unconsumed, so the image target is updated
 * in the default way. The listener only observes.
 */
internal class ImageLoadListener : kr8<Any> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: v3a<Any>?,
        isFirstResource: Boolean,
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any?,
        target: v3a<Any>?,
        dataSource: ov1,
        isFirstResource: Boolean,
    ): Boolean {
        return false
    }
}
