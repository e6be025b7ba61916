package unnamed

import android.net.Uri

/**
 * One file picked for upload on the sharing screens (RSUtil builds it from the shared files or
 * the picker's items): its name, path, mime type, content uri and id.
 */
data class FileData(
    val fileName: String?,
    val filePath: String?,
    val mimeType: String?,
    val fileUri: Uri?,
    val id: String?
)
