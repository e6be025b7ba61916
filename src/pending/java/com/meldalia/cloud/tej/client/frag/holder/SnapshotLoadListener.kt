package com.meldalia.cloud.tej.client.frag.holder

import com.bumptech.glide.load.engine.GlideException

import unnamed.DataSource
import unnamed.ImageLoadListener
import unnamed.ImageTarget

 /**
  * Both callbacks return false and touch no view, so a local snapshot load never changes the icon
  * state set by bind.
  */
 class  SnapshotLoadListener : ImageLoadListener<Any> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: ImageTarget<Any>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

    override fun onResourceReady(
        resource: Any?,
        model: Any,
        target: ImageTarget<Any>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }

}
