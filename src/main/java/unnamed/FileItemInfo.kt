/*
 * Mutable holder for one file's display name, content, thumbnail and preview URIs, plus a
 * selection flag.
 */
package unnamed

import android.net.Uri

class FileItemInfo {
    @JvmField
    var displayName: String? = null
    @JvmField
    var contentUri: Uri? = null
    @JvmField
    var thumbnailUri: Uri? = null
    @JvmField
    var previewUri: Uri? = null
    @JvmField
    var isSelected: Boolean = false
}
