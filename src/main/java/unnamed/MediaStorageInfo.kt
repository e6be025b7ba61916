/*
 * Describes one media storage group: a name, a media type, a storage location and a thumbnail,
 * plus a mutable item list. The list's size drives the display text built by getLocationText,
 * getTypeText and toString.
 */
package unnamed

import com.vallelia.jio.jiosdk.localMediaUtil.MediaType

class MediaStorageInfo(
    name: String = "",
    type: MediaType? = null,
    location: LinkScope? = null,
    num: Int = 0,
    thumbnail: String? = null,
) {
    @JvmField
    var name: String? = name

    @JvmField
    var type: MediaType? = type

    @JvmField
    var location: LinkScope? = location

    /**
     * Set from num and never updated by the item methods; getMediaCount reads the list size
     * instead.
     */
    @JvmField
    var count: Int = num

    @JvmField
    var thumbnail: String? = thumbnail

    /**
     * May be set to null through setMediaItems; after that, addMediaItem does nothing and
     * getMediaCount returns null.
     */
    @JvmField
    var mediaItems: MutableList<LocatedItem>? = ArrayList()

    fun addMediaItem(mediaItem: LocatedItem) {
        mediaItems?.add(mediaItem)
    }

    fun clearMediaItems() {
        if (mediaItems != null) {
            mediaItems?.clear()
        }
        // An empty list is kept, so addMediaItem still adds and getMediaCount returns 0.
        mediaItems = ArrayList()
    }

    fun getLocationText(): String {
        // A null location, or any scope other than INTERNAL and EXTERNAL, falls through to the
        // combined label.
        return when (location) {
            LinkScope.INTERNAL -> "Internal storage"
            LinkScope.EXTERNAL -> "External storage"
            else -> "Internal/External storage"
        }
    }

    fun getMediaCount(): Int? {
        return mediaItems?.size
    }

    fun getTypeText(): String {
        return when (type) {
            MediaType.Video -> "${getMediaCount()} videos"
            MediaType.Images -> "${getMediaCount()} images"
            else -> "${getMediaCount()} images/videos"
        }
    }

    fun setMediaItems(mediaItems: MutableList<LocatedItem>?) {
        this.mediaItems = mediaItems
    }

    override fun toString(): String {
        return "${getLocationText()} / ${getTypeText()}"
    }
}
