/*
 * Records one file action: its type, creation time, section and item indices with their targets,
 * and the affected file or files. Equality and hashing use only the operation type, so two records
 * that differ only in files or indices compare equal.
 */
package unnamed

import com.vallelia.jio.jiosdk.system.JioFile

class FileOperation(val operation: ItemActionType = ItemActionType.none) {
    val createdAt = System.currentTimeMillis()
    var sectionName: String = ""
    var sectionIndex = -1
    var targetSectionIndex: Int = -1
    var itemIndex = -1
    var targetItemIndex: Int = -1
    var file: JioFile = JioFile()
    var files = arrayListOf<JioFile>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileOperation) return false

        return operation == other.operation
    }

    override fun hashCode(): Int {
        return operation.hashCode()
    }

    override fun toString(): String {
        return "JioFileOperation(fileNaame = ${file.filePath}, operation = $operation, sectionName = $sectionName, sectionIndex= $sectionIndex, itemIndex= $itemIndex"
    }
}
