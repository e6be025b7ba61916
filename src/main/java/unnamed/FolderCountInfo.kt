/*
 * A mutable, subclassable holder of a folder key, title, count and update flag; toString leaves
 * out the title.
 */
package unnamed

open class FolderCountInfo() {
    var folderKey: String? = null
    var title: String? = null
    var count: Int = 0
    var update: Boolean = false

    override fun toString(): String {
        return "CountInfo: folderKey ${folderKey}, count ${count}, isUpdate ${update}"
    }

}
