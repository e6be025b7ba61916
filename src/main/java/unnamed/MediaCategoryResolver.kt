package unnamed

import android.content.Context
import android.webkit.MimeTypeMap
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType
import com.vallelia.jio.jiosdk.localMediaUtil.MediaUtil

/**
 * The picker's media-store queries: the sdk's MediaUtil queries, answered in the picker's own
 * types (LinkScope, MediaType2, LocatedItem, MediaStorageInfo).
 */
object MediaCategoryResolver {

    private fun scopeOf(scope: LinkScope) = ScopeType.valueOf(scope.name)

    /** Kind of the file at [path] by its extension's mime type; null when it has none. */
    fun fromPath(path: String?): MediaType2? =
        path?.let { MediaUtil.getMediaType(it) }?.let { MediaType2.valueOf(it.name) }

    /** Mime type of a file extension, null when unknown. */
    fun getMediaType(extension: String): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())

    /** The thumbnail cache, image path to thumbnail path. */
    fun getThumbnails(): Map<String, String> = MediaUtil.thumbs

    private fun toItem(media: MediaItem, scope: LinkScope): LocatedItem =
        LocatedItem(media.id, fromPath(media.path), scope).apply {
            title = media.path
            subtitle = media.mimeType
            summary = media.name
            sortKey = media.time
        }

    /** The items of one kind in [scope] (of bucket [bucketId], all when null). */
    fun queryItems(
        context: Context?, bucketId: String?, scope: LinkScope, type: MediaType2, withThumbnail: Boolean
    ): List<LocatedItem> = queryMedia(context, bucketId, scope, MediaType.valueOf(type.name), withThumbnail)

    fun queryMedia(
        context: Context?, bucketId: String?, scope: LinkScope, type: MediaType, withThumbnail: Boolean
    ): List<LocatedItem> =
        MediaUtil.getMedia(context, bucketId, scopeOf(scope), type, withThumbnail, null).map { toItem(it, scope) }

    /** The buckets (folders) of one kind in [scope], leaving out the items of [idsToBeIgnored]. */
    fun queryMedia(
        context: Context, scope: LinkScope, type: MediaType2, idsToBeIgnored: ArrayList<Int>
    ): List<MediaStorageInfo> {
        val ignore = ArrayList<Any?>(idsToBeIgnored.map { it.toLong() })
        return MediaUtil.getGalleries(context, scopeOf(scope), MediaType.valueOf(type.name), ignore).map { gallery ->
            MediaStorageInfo(gallery.name ?: "", gallery.type, scope, gallery.mediaItems.size, gallery.thumbnailPath).apply {
                gallery.mediaItems.forEach { addMediaItem(toItem(it, scope)) }
            }
        }
    }
}
