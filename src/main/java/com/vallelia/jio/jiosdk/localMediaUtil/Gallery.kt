package com.vallelia.jio.jiosdk.localMediaUtil

import unnamed.MediaItem
import unnamed.ScopeType

/**
 * One media-store bucket as MediaUtil.getGalleries gathers it: the bucket's name, kind and scope,
 * its items, and the path shown as its thumbnail.
 */
class Gallery(val name: String?, val type: MediaType, val location: ScopeType) {
    val mediaItems = ArrayList<MediaItem>()
    var thumbnailPath: String? = null
        private set

    fun addMedia(media: MediaItem) {
        mediaItems.add(media)
    }

    fun setThumbnail(path: String?) {
        thumbnailPath = path
    }
}
