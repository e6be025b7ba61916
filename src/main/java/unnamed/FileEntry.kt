/*
 * Holds a file's path, parent id, name, mime type and raw JSON metadata as plain mutable fields.
 * Reading file parses metadata through ParserUtil using filePath. If parsing fails, it returns a
 * bare JioFile for the path instead. FileOperation maps each operation to its string code.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.util.ParserUtil
import org.json.JSONObject

class FileEntry {
    @JvmField
    var filePath: String? = null

    @JvmField
    var parentId: String? = null

    var metadata: String? = null

    @JvmField
    var fileName: String? = null

    @JvmField
    var mimeType: String? = null

    var onlineOperation: Boolean? = null

    /**
     * Parsed again on every read, so it always reflects the current metadata and filePath.
     */
    val file: JioFile
        get() = parseFile(metadata)

    fun parseFile(metadata: String?): JioFile {
        return try {
            // A null metadata throws here through !! and is caught below, so it also takes the
            // fallback.
            val jsonObject = JSONObject(metadata!!)
            ParserUtil.getFileMetadata(filePath, jsonObject)
        } catch (e: Exception) {
            // Unparseable or missing metadata: fall back to a bare file for the path
            JioFile(filePath ?: "")
        }
    }

    enum class FileOperation(private var type: String) {
        OPERATION_MOVE("move"),
        OPERATION_DELETE("trash"),
        OPERATION_RENAME("rename"),
        OPERATION_UNDO("undo"),
        OPERATION_FAVOURITE("setfav"),
        OPERATION_UNFAVOURITE("unsetfav"),
        OPERATION_COPY("copy");

        /**
         * Returns the operation's code; for example, OPERATION_DELETE gives "trash".
         */
        fun getName(): String {
            return type
        }
    }
}
