/*
 * Holds a file's name, nullable path, MIME type, Uri and fileObjKey.
 */
package unnamed

import android.net.Uri

data class FileDataClass(
    val fileName: String,
    val filePath: String?,
    val mimeType: String,
    val fileUri: Uri,
    val fileObjKey: String
)
