/*
 * Glide request listener for any resource type that observes nothing. Both callbacks return false,
 * so Glide always falls through to its default handling of a failed or loaded resource.
 */
package com.meldalia.cloud.tej.client.frag.holder

import com.bumptech.glide.load.engine.GlideException

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

 class  SnapshotLoadListener : RequestListener<Any> {

    override fun onLoadFailed(
        e: GlideException?,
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
