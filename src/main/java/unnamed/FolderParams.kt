/*
 * Holds an optional folder name, parent folder key and tag for a PlayerSource. Each setter returns
 * this so calls can chain, and the properties are read-only from outside.
 */
package unnamed

class FolderParams: PlayerSource {
    var folderName: String? = null
        private set

    fun setFolderName(folderName: String?): FolderParams {
        this.folderName = folderName
        return this
    }

    var parentFolderKey: String? = null
        private set
    fun setParentFolderKey(parentFolderKey: String?): FolderParams {
        this.parentFolderKey = parentFolderKey
        return this
    }

    var tag: String? = null
        private set
    fun setTag(tag: String?): FolderParams {
        this.tag = tag
        return this
    }
}
