/*
 * Carries share-container metadata as an Action value; only containerID is required, the other
 * strings default to empty, and isPaginated defaults to true.
 */
package unnamed

import org.meldevan.Action

data class UpdateShareContainerMetaData(
    val containerID: String,
    val folderKey: String = "",
    val shareKey: String = "",
    val editAccess: String = "",
    val folderName: String = "",
    val isPaginated: Boolean = true,
    val sortType: String = ""
) : Action {
    /**
     * Lists all seven properties in declaration order, in the data-class style.
     */
    override fun toString(): String {
        return "UpdateShareContainerMetdaData(containerID=$containerID, folderKey=$folderKey, shareKey=$shareKey, editAccess=$editAccess, folderName=$folderName, isPaginated=$isPaginated, sortType=$sortType)"
    }
}
