package unnamed

import com.vallelia.jio.jiosdk.system.JioFile

/**
 * A lookup by object key may return null, and callers must handle that.
 */
interface JioFileLookup {
    fun getJioFileFromObjectKey(objectKey: String): JioFile?  // Get file by its object key
    fun isPrivateFolderObject(objectKey: String): Boolean  // Check if file is in private folder
}
