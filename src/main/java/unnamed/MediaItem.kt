/*
 * Describes one media file by id, type and location, plus mutable metadata fields. Items sort
 * newest first by time, and two items count as equal when they share id and path.
 */
package unnamed

import java.util.Objects
import kotlin.jvm.JvmField
import com.vallelia.jio.jiosdk.localMediaUtil.MediaType

class MediaItem(var id: Long = 0, var type: MediaType? = null, var location: ScopeType? = null) : Comparable<MediaItem> {
    @JvmField
    var time: Long = 0
    @JvmField
    var modified: Long = 0
    @JvmField
    var fileSize: Long = 0
    @JvmField
    var name: String? = null
    @JvmField
    var path: String? = null
    @JvmField
    var mimeType: String? = null
    /**
     * Reverses the natural order: with a time of 200 against 100 this returns -1, so sorting puts
     * the later item first.
     */
    override fun compareTo(another: MediaItem): Int {
        return when {
            time < another.time -> {
                1
            }
            time > another.time -> {
                -1
            }
            else -> {
                0
            }
        }
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        when (obj) {
            null -> {
                return false
            }
        }
        // Requires the exact class, so an instance of a subclass never equals a MediaItem.
        if (MediaItem::class.java != obj.javaClass) {
            return false
        }
        val that = obj as MediaItem
        // Only id and path are compared; name, time, size and mime type are ignored, matching
        // hashCode.
        return !(this.id != that.id || path != that.path)
    }

    override fun hashCode(): Int {
        return Objects.hash(id, path)
    }

    override fun toString(): String {
        return "MediaItem{" +
                " name='" + name + '\'' +
                ", type=" + type +
                ", time=" + time +
                ", path='" + path + '\'' +
                '}'
    }

}
